/*
 * Base class for timer view callbacks whose five methods do nothing apart from the hook check, so
 * a subclass overrides only the events it needs. TimerDragListener calls onPressed on touch down
 * and onDragging on every move. On release it calls onReleased first, then onSingleClick for an
 * accepted click or onDragging after a drag. onPositionSettled comes after the snap animation has
 * saved the position.
 */
package com.norvarel.feed.video.timer.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class TimerEventListener {
    /**
     * When set, each default method only forwards to this hook; when null, they do nothing at all.
     */
    public static MethodTrampoline sMethodTrampoline;

    public void onPressed() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2871, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                return;
            }
        }
    }

    public void onDragging() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2872, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                return;
            }
        }
    }

    public void onSingleClick() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2873, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                return;
            }
        }
    }

    public void onReleased() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2874, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                return;
            }
        }
    }

    public void onPositionSettled() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2875, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                return;
            }
        }
    }
}
