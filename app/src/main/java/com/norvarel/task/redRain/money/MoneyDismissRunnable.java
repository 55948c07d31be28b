/*
 * A Runnable that calls hideAndReport on the MoneyView it was built with, unless sMethodTrampoline
 * intercepts the call without proceeding; MethodBeat.i and MethodBeat.o bracket the run.
 */
package com.norvarel.task.redRain.money;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MoneyDismissRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The view is held strongly, so while the runnable is posted it keeps the view reachable.
     */
    private final MoneyView view;

    MoneyDismissRunnable(MoneyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MethodBeat.i(9168);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27366, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9168);
                return;
            }
        }
        view.hideAndReport();
        MethodBeat.o(9168);
    }
}
