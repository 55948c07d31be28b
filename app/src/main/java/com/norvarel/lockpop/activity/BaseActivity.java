/*
 * Activity base that checks each delivered intent for a lock screen marker and reports a
 * successful show to the shared LockApp.sCallback. onCreate and onNewIntent both pass their intent
 * to reportData. reportData throttles through the lastClickTime field, so both paths share one
 * 1500 ms window per activity instance. Every lifecycle method except onWindowFocusChanged first
 * offers the call to the static sMethodTrampoline; when the result is handled and not proceeding,
 * the method returns without calling super or doing its own work. Each MethodBeat.i call is
 * matched by a MethodBeat.o with the same number on every return path.
 */
package com.norvarel.lockpop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norvarel.lockpop.ActivityUtils;
import com.norvarel.lockpop.LockApp;
import com.norvarel.lockpop.Rom;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Base activity that reports a successful lock screen display to {@link LockApp#sCallback}.
 */
@Keep
public class BaseActivity extends Activity {

    public static final String TAG = "screenlock";
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Minimum gap in milliseconds between two reportData passes that may reach the callback.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1500;// 快速点击时间间隔
    /**
     * Time of the last reportData pass that got past the throttle; starting at 0 lets the first
     * pass through, because the current epoch time is far above 1500 ms.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(7827);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 7209, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7827);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Log.i(TAG, "BaseActivity oncreate >>>");
        reportData(getIntent());
        MethodBeat.o(7827);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(7828);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 7210, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7828);
                return;
            }
        }
        super.onResume();
        Log.i(TAG, "BaseActivity onResume >>>");
        MethodBeat.o(7828);
    }

    /**
     * Reports a shown lock screen to LockApp.sCallback when the intent carries LOCK_SCREEN with
     * the value com.norvarel.lock.lockscreen. Both onCreate and onNewIntent call this. It only
     * reports when a callback is set and at least 1500 ms have passed since the last attempt.
     */
    private void reportData(Intent intent) {
        MethodBeat.i(7829);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 7211, this, new Object[]{intent}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7829);
                return;
            }
        }
        //锁屏上报锁屏开启成功
        if (null != LockApp.sCallback && (System.currentTimeMillis() - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            if (null != intent && intent.hasExtra("LOCK_SCREEN")) {
                String lockScreenKey = intent.getStringExtra("LOCK_SCREEN");
                if ("com.norvarel.lock.lockscreen".equals(lockScreenKey)) {
                    Log.e(TAG, "BaseActivity onNewIntent true>>>");
                    //vivo 上只有应用在前台时才上报
                    if (!Rom.isVivo()) {
                        LockApp.sCallback.onSuccessShowScreenLock(ActivityUtils.isAppRunningForeground(this));
                    } else if (ActivityUtils.isAppRunningForeground(this)) {
                        LockApp.sCallback.onSuccessShowScreenLock(ActivityUtils.isAppRunningForeground(this));
                    }
                    // Blanking the extra means a later reportData call with this same Intent
                    // object fails the equals check and does not report twice.
                    intent.putExtra("LOCK_SCREEN", "");
                }
            }
            lastClickTime = System.currentTimeMillis();
        }
        MethodBeat.o(7829);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(7830);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 7212, this, new Object[]{intent}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7830);
                return;
            }
        }
        super.onNewIntent(intent);
        Log.i(TAG, "BaseActivity onNewIntent >>>");
        // setIntent is not called here, so getIntent() keeps returning the creation intent; the
        // new intent is reported directly instead.
        reportData(intent);
        MethodBeat.o(7830);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(7831);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 7213, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7831);
                return;
            }
        }
        super.onDestroy();
        MethodBeat.o(7831);
    }

}
