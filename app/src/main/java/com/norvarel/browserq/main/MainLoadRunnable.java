/*
 * Runnable that asks its MainActivity to refresh its fragment; the same static sMethodTrampoline
 * check can skip the call.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainLoadRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    /**
     * Holds only the activity it was built with, so repeated runs all act on that one instance.
     */
    MainLoadRunnable(MainActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        MethodBeat.i(5492);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1281, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5492);
                return;
            }
        }
        activity.refreshFragment();
        MethodBeat.o(5492);
    }
}
