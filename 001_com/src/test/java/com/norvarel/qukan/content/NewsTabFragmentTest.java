package com.norvarel.qukan.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.testing.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The news tab: MainActivity's home tab holds the feed of the server's news (4 a page, newest first). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h640dp") // room for the first page of the feed
public class NewsTabFragmentTest {
    private MainActivity main;

    @Before
    public void startHome() {
        LocalApi.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsServerNews() {
        List<String> texts = waitFor(t -> t.contains("Winter tips for saving on heating"));
        assertTrue(texts.toString(), texts.contains("Weekend markets open in the old town"));
    }

    @Test
    public void loadMoreBringsOlderPages() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        RecyclerView list = ((AdvancedRecyclerView) main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view)).getRecyclerView();
        List<String> texts = null;
        for (int i = 0; i < 6 && (texts == null || !texts.contains("Phone makers race to smaller chips")); i++) {
            list.scrollBy(0, 5000);
            texts = waitFor(t -> t.contains("Phone makers race to smaller chips"));
        }
        assertTrue(texts.toString(), texts.contains("Phone makers race to smaller chips"));
    }

    @Test
    public void reselectingHomeTabRefreshesWithTheNextPage() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_main).performClick();
        // the first load's tip may be on screen already: wait for an item of the next page too
        List<String> texts = waitFor(t -> t.contains("已为您更新4条资讯") && t.contains("Unboxing a folding phone"));
        // the refresh asks for the page after the first one: it now heads the list, under the tip
        assertEquals(texts.toString(), texts.indexOf("已为您更新4条资讯") + 1, texts.indexOf("Home side wins the derby in extra time"));
        assertFalse(texts.contains("Weekend markets open in the old town"));
    }

    @Test
    public void categoryTabsSwitchTheFeed() {
        List<String> texts = waitFor(t -> t.contains("Winter tips for saving on heating") && t.contains("Sports"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Recommend", "Tech", "Sports")));
        ViewGroup tabs = main.findViewById(com.norvarel.feed.news.R.id.top_tab_view);
        View tech = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        tech.findViewById(com.norvarel.feed.news.R.id.title).performClick();
        texts = waitFor(t -> t.contains("Phone makers race to smaller chips"));
        assertTrue(texts.toString(), texts.contains("Unboxing a folding phone"));
        assertFalse(texts.contains("Winter tips for saving on heating"));
    }

    private List<String> waitFor(Predicate<List<String>> done) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !done.test(texts); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(main.getWindow().getDecorView(), texts);
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
