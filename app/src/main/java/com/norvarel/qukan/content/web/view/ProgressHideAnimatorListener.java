/*
 * Relays each frame of the hide fade to ContentWebProgressBackgroundView.onHideAnimationUpdate,
 * which applies the alpha and stops the loader once the value reaches 0.
 */
package com.norvarel.qukan.content.web.view;

import android.animation.ValueAnimator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ProgressHideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ContentWebProgressBackgroundView progressView;

    ProgressHideAnimatorListener(final ContentWebProgressBackgroundView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        MethodTrampoline trampoline = ProgressHideAnimatorListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21565, this, new Object[]{animator}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // cancelAnimation removes this listener from the animator, after which no more frames
        // arrive here.
        progressView.onHideAnimationUpdate(animator);
    }

    public static MethodTrampoline sMethodTrampoline;

}
