/*
 * Runnable that calls MainActivity.loadRedRainImage on the activity given at construction. If the
 * static trampoline is set and handles the call without passThrough, the activity method is not
 * reached.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainImageRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    RedRainImageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5497);
        MethodTrampoline sMethodTrampoline = RedRainImageRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1285, this, new Object[0], void.class);
            // The early exit requires handled and not passThrough. Otherwise control falls through
            // to loadRedRainImage. MethodBeat.o runs on both paths.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5497);
                return;
            }
        }
        activity.loadRedRainImage();
        MethodBeat.o(5497);
    }
}
