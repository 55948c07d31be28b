package com.norvarel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.search.detail.SearchDetailActivity;
import com.norvarel.search.detail.SearchResultFragment;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search from the home tab: the search bar opens search detail, a typed query lists the server's matches, search opens the result. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {

    private SearchDetailActivity openFromHomeTab() {
        LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the search bar of SearchTabFragment's top view (view_home_top, put into fl_search)
        main.findViewById(R.id.fl_search).findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchDetailActivity.class, next).create().start().postCreate(null).resume().get();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_suggest)).getText().toString());
        }
        return out;
    }

    @Test
    public void typedQueryListsServerMatchesAndOpensResult() throws Exception {
        SearchDetailActivity detail = openFromHomeTab();
        EditText input = detail.findViewById(R.id.et_search);
        input.setText("old");
        RecyclerView list = detail.findViewById(R.id.rv_search);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> titles = shown(list);
        assertTrue(titles.toString(), titles.contains("How to keep old laptops running"));
        assertTrue(titles.toString(), titles.contains("Weekend markets open in the old town"));

        detail.findViewById(R.id.tv_cancel_or_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = detail.getSupportFragmentManager().findFragmentById(R.id.ff_search_content);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment) result = f;
        }
        assertTrue(result instanceof SearchResultFragment && result.isVisible());
        assertEquals("old", ((TextView) result.getView().findViewById(R.id.et_search)).getText().toString());
        assertTrue(result.getArguments().getString("url"), result.getArguments().getString("url").startsWith(LocalApi.start() + "/s?"));
    }

    @Test
    public void emptyQueryIsRefused() {
        SearchDetailActivity detail = openFromHomeTab();
        EditText input = detail.findViewById(R.id.et_search);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SearchResultFragment);
        }
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }
}
