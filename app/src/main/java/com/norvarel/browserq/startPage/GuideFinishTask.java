/*
 * Runnable that calls GuideFragment.startPulseAnimation when run, so the call can be posted or
 * scheduled wherever a Runnable is accepted. It keeps the fragment reference for as long as the
 * task itself is held.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideFinishTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideFinishTask(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MethodBeat.i(5603);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            // No arguments are passed because run takes none, and the trampoline alone decides
            // whether startPulseAnimation is skipped.
            TrampolineResult trampolineResult = invoke.invoke(1, 1362, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5603);
                return;
            }
        }
        fragment.startPulseAnimation();
        MethodBeat.o(5603);
    }
}
