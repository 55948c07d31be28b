package com.norvarel.task.redRain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.task.R;
import com.norvarel.task.TaskFragment;
import com.norvarel.task.redRain.money.GetGoldAndRewordDialog;
import com.norvarel.task.redRain.money.HasGetGoldDialog;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The red rain as the user reaches it: the task tab's page opens it, the stand-in's envelopes fall, the ones
 * touched are counted and paid as the test data's settings.json says (a yellow envelope 10 coins, a red one 50).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RedRainActivityTest.ShadowFrameSurfaceView.class)
public class RedRainActivityTest {

    /**
     * The host's surface, paced as a display paces it: each frame is drawn into a bitmap, and after posting it the
     * render thread waits until the test asks for the next one (Robolectric's own surface gives no canvas).
     */
    @Implements(SurfaceView.class)
    public static class ShadowFrameSurfaceView extends ShadowSurfaceView {
        @RealObject
        SurfaceView surfaceView;
        private final Semaphore drawNext = new Semaphore(0);
        private final Semaphore posted = new Semaphore(0);
        private volatile Bitmap frame;
        private boolean waiting;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                frame = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted.release();
                try {
                    drawNext.tryAcquire(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /** Lets the render thread draw its next frame and returns it, or null if none came. */
        Bitmap nextFrame() throws InterruptedException {
            if (waiting) {
                drawNext.release();
            }
            waiting = posted.tryAcquire(1, TimeUnit.SECONDS);
            return waiting ? frame : null;
        }
    }

    private static String token;

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Opens the task tab of a signed-in user, and has its page open the red rain through the bridge, as its script does. */
    static RedRainActivity openFromTaskTab() throws Exception {
        // the device keeps the session of an earlier sign-in of the data folder's user (one sign-in per server)
        if (token == null) {
            token = LocalApi.wechatSignIn().getToken();
        }
        UserModel user = new UserModel();
        user.setToken(token);
        UserSession.saveUserModel(user);
        // an earlier start's cold-start config (review blocking off) is stored before this start
        new ColdStartTask(null).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_get_money) != null);
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_get_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View[] page = new View[1];
        waitFor(() -> (page[0] = webViewOf(main)) != null);
        Object bridge = shadowOf((WebView) page[0]).getJavascriptInterface("_dsbridge");
        bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, "openNativePage",
                "{\"data\":{\"schemeUrl\":\"rz_browser://com.norvarel.browserq/activity/redRainNative\"},\"_dscbstub\":\"cb\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RedRainActivity.class, intent).setup().get();
    }

    private static View webViewOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment && f.isVisible() && f.getView() != null) {
                return find(f.getView());
            }
        }
        return null;
    }

    private static View find(View view) {
        if (view instanceof WebView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the rain, and while it falls touches each envelope that a frame shows in the middle of its red or
     * yellow area; returns the coins of the envelopes touched, by the settings, once the reward dialog shows.
     */
    static int rainAndTouch(RedRainActivity activity) throws Exception {
        View rain = activity.findViewById(R.id.red_rain_view);
        waitFor(() -> rain.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rain.getVisibility());
        ShadowFrameSurfaceView surface = Shadow.extract(rain);
        int red = 0;
        int yellow = 0;
        for (int i = 0; i < 2000 && shown(GetGoldAndRewordDialog.class) == null; i++) {
            Bitmap frame = surface.nextFrame();
            int width = frame == null ? 0 : frame.getWidth();
            int height = frame == null ? 0 : frame.getHeight();
            int[] pixels = new int[width * height];
            if (frame != null) frame.getPixels(pixels, 0, width, 0, 0, width, height);
            List<int[]> touched = new ArrayList<>();
            for (int p = 0; p < pixels.length; p++) {
                int x = p % width;
                int y = p / width;
                if (!isEnvelope(pixels[p]) || inside(touched, x, y)) {
                    continue;
                }
                int right = x;
                int bottom = y;
                while (right + 1 < width && pixels[p + right + 1 - x] == pixels[p]) right++;
                while (bottom + 1 < height && pixels[p + (bottom + 1 - y) * width] == pixels[p]) bottom++;
                touched.add(new int[]{x, y, right, bottom});
                long t = SystemClock.uptimeMillis();
                rain.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (x + right) / 2, (y + bottom) / 2, 0));
                if (Color.green(pixels[p]) > 150) yellow++;
                else red++;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // both kinds of the test data fell and were touched (8 yellow of 10 coins, 2 red of 50)
        assertTrue("red " + red + ", yellow " + yellow, red > 0 && yellow > 0);
        waitFor(() -> shown(GetGoldAndRewordDialog.class) != null);
        // the last tap was on another view (ClickUtil's time lives per JVM, the clock per test)
        com.norvarel.framework.core.utils.ClickUtil.isFastDoubleClick(0, 0);
        return yellow * 10 + red * 50;
    }

    /** The dialog of this kind that shows now (the main screen behind may show its own prompts), or null. */
    static Dialog shown(Class<? extends Dialog> kind) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** The stand-in's envelope colours (images.json): red #E53935, yellow #FDD835. */
    private static boolean isEnvelope(int colour) {
        return colour == 0xFFE53935 || colour == 0xFFFDD835;
    }

    private static boolean inside(List<int[]> areas, int x, int y) {
        for (int[] a : areas) {
            if (x >= a[0] && x <= a[2] && y >= a[1] && y <= a[3]) return true;
        }
        return false;
    }

    @Test
    public void touchedEnvelopesAreCountedAndPaid() throws Exception {
        LocalApi.start();
        RedRainActivity activity = openFromTaskTab();
        int caught = rainAndTouch(activity);
        Dialog reward = shown(GetGoldAndRewordDialog.class);
        assertEquals(caught + " 金币", ((TextView) reward.findViewById(R.id.tv_content)).getText().toString());
        int before = LocalApi.coins();

        reward.findViewById(R.id.fl_bt).performClick();
        waitFor(() -> shown(HasGetGoldDialog.class) != null);
        assertNotNull(shown(HasGetGoldDialog.class));
        assertEquals(before + caught, LocalApi.coins());
        shown(HasGetGoldDialog.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // a second rain before the stand-in's interval is over: the server refuses the claim, and the page closes
        RedRainActivity again = openFromTaskTab();
        rainAndTouch(again);
        shown(GetGoldAndRewordDialog.class).findViewById(R.id.fl_bt).performClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(before + caught, LocalApi.coins());
    }

    @Test
    public void givingUpClosesWithoutReward() throws Exception {
        LocalApi.start();
        RedRainActivity activity = openFromTaskTab();
        rainAndTouch(activity);
        int before = LocalApi.coins();
        shown(GetGoldAndRewordDialog.class).findViewById(R.id.tv_give_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(before, LocalApi.coins());
    }
}
