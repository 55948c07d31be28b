package com.norvarel.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands the loaded smash-egg composition to TimerView.
 */
public final class EggCompositionListener implements LottieListener<LottieComposition> {
    private final TimerView timerView;

    EggCompositionListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(LottieComposition composition) {
        timerView.setEggComposition(composition);
    }
}
