/*
 * Runnable that calls finishAnimation on the view it was built with. An installed trampoline can
 * skip that call by handling the run without asking for the original.
 */
package com.norvarel.qukan.widgets;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RewardStopRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final GlobalRewardAnimationView view;

    RewardStopRunnable(GlobalRewardAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            // run takes no parameters, so an empty argument array is passed.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26897, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        view.finishAnimation();
    }
}
