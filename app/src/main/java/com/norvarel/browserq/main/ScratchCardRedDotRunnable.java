/*
 * Runnable that calls MainActivity.updateScratchCardRedDot on the stored activity. A non-null
 * static trampoline can take over: when it reports handled and not passThrough, run returns before
 * the activity call.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ScratchCardRedDotRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    ScratchCardRedDotRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5501);
        MethodTrampoline sMethodTrampoline = ScratchCardRedDotRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1289, this, new Object[0], void.class);
            // Both conditions are required to skip. passThrough keeps the activity update running
            // after the trampoline. The early return still closes MethodBeat.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5501);
                return;
            }
        }
        activity.updateScratchCardRedDot();
        MethodBeat.o(5501);
    }
}
