/*
 * Receives every frame of a value animator and, unless its trampoline intercepts the call,
 * forwards the frame to AnimationHelper.flipAtZero with the view it was built for; bounce attaches
 * it to the horizontal scale.
 */
package com.norvarel.open.common.utils.animate;

import android.animation.ValueAnimator;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static MethodTrampoline sMethodTrampoline;

    private final View view;

    /**
     * Package-private, so only code in this package, such as bounce, creates one.
     */
    FlipUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 9830, this, new Object[]{animation}, Void.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return;
            }
        }
        AnimationHelper.flipAtZero(view, animation);
    }
}
