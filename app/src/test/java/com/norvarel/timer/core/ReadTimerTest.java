package com.norvarel.timer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.common.newsTimer.ShortVideoReporter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;
import com.norvarel.timer.R;
import com.norvarel.timer.view.TimerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The read timer over a playing short video: it shows the server's task, counts down, reports, coins grow. */
@RunWith(RobolectricTestRunner.class)
public class ReadTimerTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    static TimerView find(View v) {
        if (v instanceof TimerView) return (TimerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TimerView t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aPlayingVideoReportsAndTheCoinsGrow() throws Exception {
        LocalApi.start();
        if (android.text.TextUtils.isEmpty(UserSession.getUserToken())) // else still signed in from earlier
            UserSession.saveUserModel(LocalApi.wechatSignIn());
        // an earlier start's cold-start config is stored before this start
        new ColdStartTask(null).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int before = LocalApi.coins();
        // the short-video page, shown, reports its current video as playing
        ShortVideoReporter.reportEnabled = true;
        ShortVideoReporter.reportVideoState(main, "v1", "playing", null);
        TimerView timer = find(main.getWindow().getDecorView());
        assertNotNull(timer);
        waitFor(() -> timer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(timer.findViewById(R.id.fl_container_1).getHeight() > 0); // the coins' float tip has room
        waitFor(() -> LocalApi.coins() > before);
        assertEquals(before + 5, LocalApi.coins());
    }

    @Test
    public void aSlowDragMovesTheTimer() {
        // placed over a page's content as TimerPresenter2 places it
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TimerView timer = new TimerView(page, "home_short_video", 1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(timer, params);
        // the finger moves 5 px per move event, 50 px in all
        timer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int x = 15; x <= 60; x += 5) {
            timer.dispatchTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        assertEquals(40, ((FrameLayout.LayoutParams) timer.getLayoutParams()).leftMargin);
    }
}
