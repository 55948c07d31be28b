/*
 * Base class for the listeners of FloatingTimerTouchListener. The touch listener calls onTouchDown
 * on a press and onTouchMove on every move event. On release it calls onTouchUp, followed by
 * onClick when the release counts as a qualifying tap. Each hook does nothing unless the static
 * trampoline handles it, so subclasses override only the events they need.
 */
package com.norvarel.timer.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class TimerTouchCallback {
    public static MethodTrampoline sMethodTrampoline;

    public void onTouchDown() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27593, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }

    public void onTouchMove() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27594, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }

    /**
     * Arrives after onTouchUp in the same release, and at most once per second across all touch
     * listeners.
     */
    public void onClick() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27595, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }

    public void onTouchUp() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27596, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }
}
