/*
 * Runnable that calls MainActivity.handleIntentExtras on the activity passed at construction. A
 * non-null static trampoline can take over the call: when it reports handled and not passThrough,
 * the activity method is skipped.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class IntentExtrasRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    IntentExtrasRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5503);
        MethodTrampoline sMethodTrampoline = IntentExtrasRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1291, this, new Object[0], void.class);
            // Both conditions must hold to skip. passThrough lets the trampoline run and still
            // continue to handleIntentExtras. The early return closes the MethodBeat pair itself.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5503);
                return;
            }
        }
        activity.handleIntentExtras();
        MethodBeat.o(5503);
    }
}
