/*
 * Tests the native red rain reached through its router URL. rainAndTouch opens the activity, waits
 * for the rain view and feeds two money sprites worth 10 and 50 straight to onClicked. It then
 * waits for the reward dialog. One test claims the reward and expects 60 more coins on the server
 * and a HasGetGoldDialog, and the other gives up and expects the total unchanged. Both expect the
 * activity to finish. coins reads the total from the server's user centre.
 */
package com.norvarel.task.redRain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.norvarel.framework.router.Router;
import com.norvarel.task.R;
import com.norvarel.task.redRain.money.FallingMoney;
import com.norvarel.task.redRain.money.HasGetGoldDialog;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

/** The native red rain from its route: the server's coins fall, touched money is counted and paid. */
@RunWith(RobolectricTestRunner.class)
public class RedRainActivityTest {

    /**
     * Each round advances the looper clock 100 ms and sleeps 50 ms, up to 100 rounds; on timeout
     * it returns quietly, so callers assert after it.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Opens the red rain by its route, waits for the rain, touches a 10 and a 50: the reward dialog. */
    static RedRainActivity rainAndTouch() throws Exception {
        LocalApi.start();
        Application app = RuntimeEnvironment.getApplication();
        // go returns true when the route resolves; the started intent is only recorded, so the
        // activity is built from it here.
        assertTrue(Router.build("rz_browser://com.norvarel.browserq/activity/redRainNative").go(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        RedRainActivity activity = Robolectric.buildActivity(RedRainActivity.class, intent).setup().get();
        waitFor(() -> activity.redRainView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.redRainView.getVisibility());

        // touches that hit falling money (MoneyView.handleTouch finds the sprite under the finger)
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        for (int coin : new int[]{10, 50}) {
            // Each sprite is made on the activity's rain view and clicked directly with an
            // ACTION_DOWN at (100, 100), so no hit test decides which sprite is touched: 10 + 50 =
            // 60.
            FallingMoney money = new FallingMoney(1080, 1920, activity.getResources(), 0, activity.redRainView);
            money.setBitmap(bitmap, coin);
            long t = SystemClock.uptimeMillis();
            money.onClicked(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        }
        // The reward dialog appears asynchronously after the touches.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the last tap was on another view (ClickUtil's time lives per JVM, the clock per test)
        com.norvarel.framework.core.utils.ClickUtil.isFastDoubleClick(0, 0);
        return activity;
    }

    @Test
    public void touchedMoneyIsCountedAndPaid() throws Exception {
        String host = LocalApi.start();
        Application app = RuntimeEnvironment.getApplication();
        RedRainActivity activity = rainAndTouch();
        Dialog reward = ShadowDialog.getLatestDialog();
        // The dialog shows the sum of the two touched sprites, 60.
        assertEquals("60 金币", ((TextView) reward.findViewById(R.id.tv_content)).getText().toString());
        // The total is read before claiming because the one server per JVM keeps coins from
        // earlier tests.
        int before = coins(host);

        reward.findViewById(R.id.fl_bt).performClick();
        // Waits until some dialog other than the reward dialog is the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != reward);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HasGetGoldDialog);
        // The claim must add exactly the 60 shown, no more.
        assertEquals(before + 60, coins(host));
        // Dismissing the gold dialog is what finishes the activity, after the looper runs.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givingUpClosesWithoutReward() throws Exception {
        String host = LocalApi.start();
        RedRainActivity activity = rainAndTouch();
        int before = coins(host);
        // Giving up closes the activity without any payout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(before, coins(host));
    }

    /**
     * Reads data.coins from the user-centre JSON; try-with-resources closes the stream even if
     * parsing throws.
     */
    static int coins(String host) throws Exception {
        try (java.io.InputStream in = new URL(host + "/v1/user_center/index").openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonObject("data").get("coins").getAsInt();
        }
    }
}
