/*
 * Adapts an AdTimerView to the RxJava Action that runs when the tick stream completes, so the view
 * switches to its claim button.
 */
package com.norvarel.home.adtimer;

import com.norvarel.qukan.patch.MethodTrampoline;

import io.reactivex.functions.Action;

public final  class CompleteAction implements Action {
    public static MethodTrampoline sMethodTrampoline;
    private final AdTimerView timerView;

    CompleteAction(AdTimerView adTimerView) {
        this.timerView = adTimerView;
    }

    @Override
    public void run() {

            this.timerView.onCountdownFinished();

    }
}
