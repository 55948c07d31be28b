/*
 * Runnable that asks GuideFragment to showAgreementDialog when run. The task keeps no state of its
 * own, so running it twice calls showAgreementDialog twice.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideRefreshTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideRefreshTask(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MethodBeat.i(5596);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            // The interception rule matches the other guide tasks: a handled result with proceed
            // false ends run before the dialog method is reached.
            TrampolineResult trampolineResult = invoke.invoke(1, 1357, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5596);
                return;
            }
        }
        fragment.showAgreementDialog();
        MethodBeat.o(5596);
    }
}
