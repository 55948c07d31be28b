/*
 * A Runnable that starts one AnimatorSet through FloatTipAnimator.startAnimator, subject to the
 * usual trampoline check; showFloatTip posts it with a delay, so the animation begins later on the
 * container's thread.
 */
package com.norvarel.timer;

import android.animation.AnimatorSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AnimatorStarter implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final AnimatorSet animatorSet;

    AnimatorStarter(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        MethodBeat.i(9176);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27373, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9176);
                return;
            }
        }
        // startAnimator ignores a null set, so a null passed to the constructor makes the run do
        // nothing.
        FloatTipAnimator.startAnimator(animatorSet);
        MethodBeat.o(9176);
    }
}
