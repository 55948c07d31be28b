/*
 * Runnable wrapping GuideFragment.startOpenPacketAnimation so that the call can be handed to
 * anything that accepts a Runnable.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideLayoutTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideLayoutTask(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MethodBeat.i(5601);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            // If the trampoline returns handled and not proceed, the animation is not started and
            // the exit marker is recorded before returning.
            TrampolineResult trampolineResult = invoke.invoke(1, 1360, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5601);
                return;
            }
        }
        fragment.startOpenPacketAnimation();
        MethodBeat.o(5601);
    }
}
