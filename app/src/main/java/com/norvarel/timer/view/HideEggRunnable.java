package com.norvarel.timer.view;

/**
 * Run 5 s after the complete animation starts: the progress animation takes over again.
 */
public final class HideEggRunnable implements Runnable {
    private final TimerView timerView;

    HideEggRunnable(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void run() {
        timerView.resumeProgress();
    }
}
