/*
 * Relays each frame of the show fade to ContentWebProgressBackgroundView.onShowAnimationUpdate,
 * which copies the animated value into the view's alpha.
 */
package com.norvarel.qukan.content.web.view;

import android.animation.ValueAnimator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ProgressShowAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ContentWebProgressBackgroundView progressView;

    ProgressShowAnimatorListener(final ContentWebProgressBackgroundView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        MethodTrampoline trampoline = ProgressShowAnimatorListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21564, this, new Object[]{animator}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The animator comes from ValueAnimator.ofFloat, so the animated value is a Float and the
        // cast in onShowAnimationUpdate holds.
        progressView.onShowAnimationUpdate(animator);
    }

    public static MethodTrampoline sMethodTrampoline;

}
