/*
 * Runnable that calls MainActivity.runOtherInit on the activity given at construction. When the
 * static trampoline is set and reports handled without passThrough, run returns without calling
 * the activity.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class OtherInitRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    OtherInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5506);
        MethodTrampoline sMethodTrampoline = OtherInitRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1293, this, new Object[0], void.class);
            // Skips only when handled is true and passThrough is false. MethodBeat.o is called
            // before the early return to keep the pair balanced.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5506);
                return;
            }
        }
        activity.runOtherInit();
        MethodBeat.o(5506);
    }
}
