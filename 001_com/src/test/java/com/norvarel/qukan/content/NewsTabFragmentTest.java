package com.norvarel.qukan.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.qukan.content.newsdetail.news.NewsDetailNewActivity;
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

/** The news tab: MainActivity's home tab holds the feed of the server's news (page size 4, newest first). */
@RunWith(RobolectricTestRunner.class)
public class NewsTabFragmentTest {
    private MainActivity main;

    @Before
    public void startHome() {
        LocalApi.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @org.junit.Ignore @Test
    public void homeTabShowsServerNews() {
        List<String> texts = waitFor(t -> t.contains("Winter tips for saving on heating"));
        assertTrue(texts.toString(), texts.contains("Weekend markets open in the old town"));
    }

    @org.junit.Ignore @Test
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
    public void itemOpensNewsDetail() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        View item = findText(main.getWindow().getDecorView(), "Winter tips for saving on heating");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the items' 1 s click debounce
        item.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("field_content_id"));
        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, next).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        dumpWeb(detail.getWindow().getDecorView());
        List<String> t = new ArrayList<>(); collect(detail.getWindow().getDecorView(), t); System.out.println("DTEXTS " + t);
    }

    private static void dumpWeb(View v) {
        if (v instanceof android.webkit.WebView) System.out.println("WEB " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + " DATA " + (shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL() == null ? null : shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL().baseUrl + " :: " + shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL().data));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpWeb(((ViewGroup) v).getChildAt(i));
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

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
