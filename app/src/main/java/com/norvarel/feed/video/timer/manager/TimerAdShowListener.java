/*
 * Passes an ad action callback on to the timer owner: onAdAction asks the TimerManager to load a
 * reward video in the Activity, both of which were given at construction. A static trampoline,
 * when set, gets the call first. If it intercepts without proceeding, the call ends before the
 * manager is reached, and MethodBeat.o is still called.
 */
package com.norvarel.feed.video.timer.manager;

import android.app.Activity;

import com.norvarel.feed.ad.a.AdActionCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * <p>定时器广告显示见听器
 */
final class TimerAdShowListener implements AdActionCallback {
    public static MethodTrampoline sMethodTrampoline;
    private final TimerManager timerPage;
    private final Activity activity;

    TimerAdShowListener(TimerManager timerPage, Activity activity) {
        this.timerPage = timerPage;
        this.activity = activity;
    }

    @Override
    public void onAdAction() {
        MethodBeat.i(7009);
        MethodTrampoline trampoline = TimerAdShowListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2807, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(7009);
                return;
            }
        }
        timerPage.loadRewardVideo(activity);
        MethodBeat.o(7009);
    }
}
