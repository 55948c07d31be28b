/*
 * Runnable that calls MainActivity.refreshBottomDivider on the activity passed at construction. If
 * the static trampoline is set and reports the call handled without passThrough, run returns early
 * and the activity is not touched.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class BottomDividerRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    BottomDividerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5502);
        MethodTrampoline sMethodTrampoline = BottomDividerRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1290, this, new Object[0], void.class);
            // Both flags must hold to skip. A handled result with passThrough set still falls
            // through to the activity call. MethodBeat.o is called on every exit so it stays
            // paired with MethodBeat.i.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5502);
                return;
            }
        }
        activity.refreshBottomDivider();
        MethodBeat.o(5502);
    }
}
