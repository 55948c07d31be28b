/*
 * Runnable that calls GuideFragment.preloadImages on whatever thread runs it. The task does no
 * threading of its own.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideStartTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideStartTask(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MethodBeat.i(5606);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1365, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5606);
                return;
            }
        }

        // Reached only when no trampoline is set, or when the trampoline did not both handle the
        // call and stop it.
        fragment.preloadImages();
        MethodBeat.o(5606);
    }
}
