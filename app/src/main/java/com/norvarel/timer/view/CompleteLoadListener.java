package com.norvarel.timer.view;

import android.animation.ValueAnimator;

/**
 * Passes each frame of the complete animation to TimerView.onAnimationUpdate.
 */
public final class CompleteLoadListener implements ValueAnimator.AnimatorUpdateListener {
    private final TimerView timerView;

    CompleteLoadListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        timerView.onAnimationUpdate(animation);
    }
}
