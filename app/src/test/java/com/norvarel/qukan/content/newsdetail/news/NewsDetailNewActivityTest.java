package com.norvarel.qukan.content.newsdetail.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.qukan.content.web.widget.DownloadConfirmPopup;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** A news item tapped in the home feed opens the article screen: the server's article with its comments, and recommendations. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h700dp") // room for the first page of the feed under the search box
public class NewsDetailNewActivityTest {

    @Test
    public void tappedItemShowsArticleAndRecommendations() {
        MainActivity main = startHome();
        feedItem(main, "Home side wins the derby in extra time").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();

        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, next).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = null;
        View recommended = null;
        for (int i = 0; i < 50 && (page == null || recommended == null); i++) {
            idle(100);
            page = shadowOf((WebView) detail.webView.getWeb()).getLastLoadDataWithBaseURL();
            recommended = find(detail.getWindow().getDecorView(), "Marathon record falls in cold weather");
        }
        assertTrue(page.baseUrl, page.baseUrl.contains("/news/detail?id=104"));
        assertTrue(page.data, page.data.contains("A header in the 118th minute gave the home side the derby."));
        assertTrue(page.data, page.data.contains("What a finish to the match.")); // its comment
        assertNotNull("recommended items of the same category", recommended);
    }

    @Test
    public void articleScreenHidesTheLoadingBar() {
        MainActivity main = startHome();
        feedItem(main, "Home side wins the derby in extra time").performClick();
        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotEquals(View.VISIBLE, detail.webView.findViewById(com.norvarel.feed.news.R.id.vcw_progress).getVisibility());
    }

    @Test
    public void tapDuringFlingOnlyStopsIt() {
        MainActivity main = startHome();
        feedItem(main, "Home side wins the derby in extra time").performClick();
        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View recommended = null;
        for (int i = 0; i < 50 && recommended == null; i++) {
            idle(100);
            recommended = find(detail.getWindow().getDecorView(), "Marathon record falls in cold weather");
        }
        int[] reached = {0}, at = new int[2];
        recommended.setOnTouchListener((v, e) -> reached[0]++ < 0);
        recommended.getLocationOnScreen(at);
        detail.scrollView.fling(3000);
        long now = SystemClock.uptimeMillis();
        detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + recommended.getWidth() / 2, at[1] + recommended.getHeight() / 2, 0));
        assertEquals("the tap that stops the fling reaches no recommendation", 0, reached[0]);
    }

    @Test
    public void pageMovedToAnotherParentStillOffersItsDownloads() {
        MainActivity main = startHome();
        feedItem(main, "Home side wins the derby in extra time").performClick();
        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup parent = (ViewGroup) detail.webView.getParent();
        int at = parent.indexOfChild(detail.webView);
        parent.removeView(detail.webView);
        parent.addView(detail.webView, at);
        shadowOf((WebView) detail.webView.getWeb()).getDownloadListener()
                .onDownloadStart("http://localhost/app.apk", "agent", "attachment", "application/vnd.android.package-archive", 2048);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadConfirmPopup);
    }

    @Test
    public void offlineTapOpensNothing() {
        MainActivity main = startHome();
        View item = feedItem(main, "Home side wins the derby in extra time");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clearNextStartedActivities(); // the start's WeChat sign-in request, answered to WXEntryActivity
        item.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("当前网络不给力，请检查网络"));
    }

    private static MainActivity startHome() {
        LocalApi.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The feed row showing the title, once the list has it, past the rows' 1 s click debounce. */
    private static View feedItem(MainActivity main, String title) {
        View item = null;
        for (int i = 0; i < 50 && item == null; i++) {
            idle(100);
            item = find(main.getWindow().getDecorView(), title);
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return item;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }

    private static String texts(View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('\n');
        return b.toString();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
