package com.norvarel.timer.view;

import android.content.DialogInterface;

/**
 * Tells TimerView that the gold-egg dialog closed, so a later smash can show one again.
 */
public final class GoldEggDismissListener implements DialogInterface.OnDismissListener {
    private final TimerView timerView;

    GoldEggDismissListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        timerView.onAdDialogDismissed(dialog);
    }
}
