/*
 * Runnable that calls MainActivity.runPermissionCheck on the activity passed in. A non-null static
 * trampoline that reports handled without passThrough replaces that call, and run returns early.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class PermissionCheckRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    PermissionCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5507);
        MethodTrampoline sMethodTrampoline = PermissionCheckRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1294, this, new Object[0], void.class);
            // Both flags decide the skip. With passThrough set, the trampoline runs and
            // runPermissionCheck still follows. Each exit closes the MethodBeat pair.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5507);
                return;
            }
        }
        activity.runPermissionCheck();
        MethodBeat.o(5507);
    }
}
