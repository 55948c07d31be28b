/*
 * Click listener set on the whole AdTimerView; each click goes to onTipClicked, which ignores it
 * until the countdown has ended and an ad id is set.
 */
package com.norvarel.home.adtimer;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;

public final  class TimerClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final AdTimerView timerView;

    TimerClickListener(AdTimerView adTimerView) {
        this.timerView = adTimerView;
    }

    @Override
    public void onClick(View view) {

            this.timerView.onTipClicked(view);

    }
}
