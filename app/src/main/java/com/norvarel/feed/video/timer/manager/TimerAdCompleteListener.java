/*
 * Passes an ad state callback on to the timer owner: when onAdState fires, it tells the
 * TimerManager given at construction that the ad dialog was cancelled. A static trampoline, when
 * set, gets the call first. If it intercepts without proceeding, the manager is not told, and
 * MethodBeat.o is still called.
 */
package com.norvarel.feed.video.timer.manager;

import com.norvarel.feed.ad.a.AdStateCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * <p>定时器广告关闭见听器
 */
final class TimerAdCompleteListener implements AdStateCallback {
    public static MethodTrampoline sMethodTrampoline;
    private final TimerManager timerPage;

    TimerAdCompleteListener(TimerManager timerPage) {
        this.timerPage = timerPage;
    }

    @Override
    public void onAdState() {
        MethodBeat.i(7008);
        MethodTrampoline trampoline = TimerAdCompleteListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2806, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(7008);
                return;
            }
        }
        timerPage.onAdDialogCancel();
        MethodBeat.o(7008);
    }
}
