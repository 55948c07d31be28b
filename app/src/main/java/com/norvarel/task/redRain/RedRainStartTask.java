/*
 * Runnable that calls prepareWelcomeAnimation on the activity it was built with, unless an
 * installed trampoline handles the run first. It holds that activity strongly until the runnable
 * itself is released.
 */
package com.norvarel.task.redRain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainStartTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once in the constructor and never null-checked, so a null activity fails only when run
     * executes.
     */
    private final RedRainActivity activity;

    RedRainStartTask(RedRainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(9070);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27274, this, new Object[0], void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9070);
                return;
            }
        }

        activity.prepareWelcomeAnimation();

        MethodBeat.o(9070);
    }
}
