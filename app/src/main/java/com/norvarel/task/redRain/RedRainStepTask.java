/*
 * Runnable that captures an activity and a position at construction and later calls
 * activity.resetAndShowReward with that position, unless an installed trampoline handles the run
 * first.
 */
package com.norvarel.task.redRain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainStepTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final RedRainActivity activity;
    /**
     * Fixed when the task is built, so a task created for one position always reports that
     * position, even if later tasks use others.
     */
    private final int position;

    RedRainStepTask(RedRainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        MethodBeat.i(9078);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27280, this, new Object[0], void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9078);
                return;
            }
        }

        activity.resetAndShowReward(position);

        MethodBeat.o(9078);
    }
}
