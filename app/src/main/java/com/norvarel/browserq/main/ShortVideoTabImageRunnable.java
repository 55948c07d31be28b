/*
 * Runnable that calls MainActivity.loadShortVideoTabImage on the activity passed at construction.
 * When the static trampoline is set and reports handled without passThrough, that call is skipped
 * and run returns.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ShortVideoTabImageRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    ShortVideoTabImageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5500);
        MethodTrampoline sMethodTrampoline = ShortVideoTabImageRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1288, this, new Object[0], void.class);
            // Skipping needs handled true and passThrough false. Any other outcome still loads the
            // image. MethodBeat.o is called on every exit path.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5500);
                return;
            }
        }
        activity.loadShortVideoTabImage();
        MethodBeat.o(5500);
    }
}
