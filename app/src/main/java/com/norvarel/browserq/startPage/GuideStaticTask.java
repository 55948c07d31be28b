/*
 * Shared stateless Runnable, exposed as INSTANCE, whose run calls the static
 * GuideFragment.logGuideRun. Like GuideStaticClickListener, it holds no fragment.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideStaticTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Typed as Runnable, so callers see only run and cannot rely on the concrete class.
     */
    static final Runnable INSTANCE;

    static {
        MethodBeat.i(5598);
        INSTANCE = new GuideStaticTask();
        MethodBeat.o(5598);
    }

    private GuideStaticTask() {
    }

    @Override
    public void run() {
        MethodBeat.i(5597);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1358, this, new Object[0], Void.TYPE);

            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5597);

                return;
            }
        }

        GuideFragment.logGuideRun();

        MethodBeat.o(5597);
    }
}
