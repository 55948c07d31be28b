package com.norvarel.qukan.content.newsdetail.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A news item tapped in the home feed opens the article screen with the server's article and its recommendations. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailNewActivityTest {

    @Test
    public void tappedItemShowsArticleAndRecommendations() {
        LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View item = null;
        for (int i = 0; i < 50 && item == null; i++) {
            idle(100);
            item = find(main.getWindow().getDecorView(), "Winter tips for saving on heating");
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the items' 1 s click debounce
        item.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();

        NewsDetailNewActivity detail = Robolectric.buildActivity(NewsDetailNewActivity.class, next).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = null;
        View recommended = null;
        for (int i = 0; i < 50 && (page == null || recommended == null); i++) {
            idle(100);
            page = shadowOf((WebView) detail.webView.getWeb()).getLastLoadDataWithBaseURL();
            recommended = find(detail.getWindow().getDecorView(), "Weekend markets open in the old town");
        }
        System.out.println("PAGE " + (page == null ? null : page.data));
        List<String> t = new ArrayList<>(); collect(detail.getWindow().getDecorView(), t); System.out.println("DTEXTS " + t);
        assertTrue(page.baseUrl.contains("/news/detail?id=107"));
        assertTrue(page.data, page.data.contains("Seal the windows, lower the heat by one degree"));
        assertTrue(recommended != null);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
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
