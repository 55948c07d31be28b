package com.norvarel.timer.view;

import com.norvarel.timer.dialog.GoldEggLookAdDialog;

/**
 * Passes the gold-egg dialog's choice (true: watch the ad) to TimerView.onCompleteTriggered.
 */
public final class GoldEggAdListener implements GoldEggLookAdDialog.LookAdCallback {
    private final TimerView timerView;

    GoldEggAdListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(boolean result) {
        timerView.onCompleteTriggered(result);
    }
}
