/*
 * Runnable that calls MainActivity.reportPostStart when run, unless its static sMethodTrampoline
 * intercepts the call without asking for the original.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainInitRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    /**
     * The constructor is package-private, so only classes in this package can create one, and the
     * activity stays fixed for the runnable's lifetime.
     */
    MainInitRunnable(MainActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        MethodBeat.i(5490);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1279, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5490);
                return;
            }
        }
        activity.reportPostStart();
        MethodBeat.o(5490);
    }
}
