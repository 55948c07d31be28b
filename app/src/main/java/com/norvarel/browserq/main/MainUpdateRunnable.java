/*
 * Runnable that forwards to MainActivity.runInitBottomTabs, first letting its static
 * sMethodTrampoline take over the call.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainUpdateRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    MainUpdateRunnable(MainActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        MethodBeat.i(5491);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1280, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5491);
                return;
            }
        }
        // Each run repeats the call on the same activity, since the runnable keeps no state of its
        // own that would stop a second run.
        activity.runInitBottomTabs();
        MethodBeat.o(5491);
    }
}
