package com.norvarel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.search.detail.SearchDetailActivity;
import com.norvarel.search.detail.SearchResultFragment;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Search from the home tab: its search bar opens search detail; an empty query is refused; a typed query lists the
 * server's matches, and searching opens the result page on the server's search URL with the query kept; a search
 * from the result page's field loads the new query there.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {

    /** The suggestion list once the server's suggestions are in it, laid out at phone size. */
    private static RecyclerView suggestions(SearchDetailActivity detail) throws InterruptedException {
        RecyclerView list = detail.findViewById(R.id.rv_search);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void searchFromHomeTab() throws Exception {
        String host = LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClickUtil.isFastDoubleClick(0, 0); // a tap elsewhere first: the clock restarts per test, ClickUtil's last tap does not
        // the first tab is SearchTabFragment; its search bar is in the top view it puts in search_container
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        home.findViewById(R.id.search_container).findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, next).setup().get();

        EditText input = detail.findViewById(R.id.et_search);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.getSupportFragmentManager().getFragments().size());

        input.setText("old");
        RecyclerView list = suggestions(detail);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_suggest)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("How to keep old laptops running"));
        assertTrue(titles.toString(), titles.contains("Weekend markets open in the old town"));

        detail.findViewById(R.id.tv_cancel_or_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = detail.getSupportFragmentManager().getFragments().get(1);
        assertTrue(result instanceof SearchResultFragment);
        assertFalse(detail.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertEquals("old", ((TextView) result.getView().findViewById(R.id.et_search)).getText().toString());
        String url = result.getArguments().getString("url");
        assertEquals(host + "/s?from=8625&word=old", url);
        View web = ((com.tencent.smtt.sdk.WebView) result.getView().findViewById(R.id.web_search_detail)).getView();
        assertEquals(url, shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        // and that page lists the server's matches
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("How to keep old laptops running") && html.contains("Weekend markets open in the old town"));
    }

    @Test
    public void secondSearchFromTheResultPage() throws Exception {
        String host = LocalApi.start();
        Router.build("rz_browser://com.norvarel.browserq/activity/searchDetail").go(RuntimeEnvironment.getApplication());
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText input = detail.findViewById(R.id.et_search);
        input.setText("old");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = detail.getSupportFragmentManager().getFragments().get(1);

        // the result page's search field leads back to a cleared search page
        result.getView().findViewById(R.id.et_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isShown());
        assertEquals("", input.getText().toString());
        input.setText("phone");
        RecyclerView list = suggestions(detail);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.isVisible());
        assertEquals("Phone makers race to smaller chips", ((TextView) result.getView().findViewById(R.id.et_search)).getText().toString());
        View web = ((com.tencent.smtt.sdk.WebView) result.getView().findViewById(R.id.web_search_detail)).getView();
        assertEquals(host + "/s?from=8625&word=Phone+makers+race+to+smaller+chips", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());

        // an address typed without its scheme opens as a web address, even where "http" is in its name
        result.getView().findViewById(R.id.et_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("www.httpwatch.com");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.httpwatch.com", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }
}
