package com.norvarel.qukan.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The my tab's treasure box video task (its own class: other screens' statics from an earlier test
 * stop the task's report): "Go" plays the ad SDK stand-in's reward video through the app's incite
 * video service, and the finished video pays the task's coins on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAdVideoTest {

    @BeforeClass
    public static void server() throws Exception {
        AdPlacesTest.serverWithAds();
    }

    @Before
    public void signedIn() throws Exception {
        AdPlacesTest.signIn();
    }

    @Test
    public void treasureBoxVideoTaskPaysAfterTheVideo() throws Exception {
        int before = AdPlacesTest.get("/v1/user_center/index").get("coins").getAsInt();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_tab_my).performClick();
        AdPlacesTest.waitFor(() -> AdPlacesTest.find(main.getWindow().getDecorView(), TextView.class, "Watch an ad video") != null);
        View row = (View) AdPlacesTest.find(main.getWindow().getDecorView(), TextView.class, "Watch an ad video").getParent().getParent();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6)); // past the splash ad, a while after the tab opened
        shadowOf(Looper.getMainLooper()).idle();
        AdPlacesTest.find(row, TextView.class, "Go").performClick();
        AdPlacesTest.waitFor(() -> {
            try {
                return AdPlacesTest.get("/v1/user_center/index").get("coins").getAsInt() > before;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(before + 30, AdPlacesTest.get("/v1/user_center/index").get("coins").getAsInt());
    }
}
