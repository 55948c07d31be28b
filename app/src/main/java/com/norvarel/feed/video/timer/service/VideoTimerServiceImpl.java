/*
 * Exposes the feed video timer as a TimerService by forwarding each call to the shared
 * TimerManager instance, keeping no state of its own. Every method first offers the call to the
 * static sMethodTrampoline hook and runs its body only when the hook does not intercept it.
 * startTimer calls init, setPageKey calls setSource, pauseTimer and resumeTimer call the video-end
 * and video-start methods, and stopTimer calls destroy. Any required order of calls is left to
 * TimerManager.
 */
package com.norvarel.feed.video.timer.service;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.norvarel.feed.video.timer.manager.TimerManager;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@QkServiceDeclare(api = TimerService.class, singleton = false)
public class VideoTimerServiceImpl implements TimerService {
    /**
     * Shared by all instances. While it is null every method runs its body directly; otherwise
     * invoke runs first and the body is skipped when the result is intercepted without
     * continueOriginal.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void startTimer(@Nullable Activity activity) {
        // MethodBeat.i and MethodBeat.o bracket each method with the same number, and every early
        // return also calls o so the pair stays matched.
        MethodBeat.i(7071);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2857, this, new Object[]{activity}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7071);
                return;
            }
        }
        // The activity may be null and is passed on unchecked; the second argument is always an
        // empty string here.
        TimerManager.getInstance().init(activity, "");
        MethodBeat.o(7071);
    }

    @Override
    public void stopTimer() {
        MethodBeat.i(7072);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2858, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7072);
                return;
            }
        }
        // Only stopTimer goes through destroy; pause and resume use the manager's video-end and
        // video-start methods instead.
        TimerManager.getInstance().destroy();
        MethodBeat.o(7072);
    }

    @Override
    public void pauseTimer() {
        MethodBeat.i(7073);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2860, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7073);
                return;
            }
        }
        TimerManager.getInstance().pauseWhenVideoEnd();
        MethodBeat.o(7073);
    }

    @Override
    public void resumeTimer() {
        MethodBeat.i(7074);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2861, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7074);
                return;
            }
        }
        TimerManager.getInstance().startWhenVideoStart();
        MethodBeat.o(7074);
    }

    @Override
    public void setPageKey(String key) {
        MethodBeat.i(7075);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2862, this, new Object[]{key}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7075);
                return;
            }
        }
        // The key becomes the manager's source without a null check.
        TimerManager.getInstance().setSource(key);
        MethodBeat.o(7075);
    }
}
