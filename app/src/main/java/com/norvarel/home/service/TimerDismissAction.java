/*
 * Runs when the tips countdown completes and calls back into the owning service's dismissTips to
 * remove the tips view.
 */
package com.norvarel.home.service;

import io.reactivex.functions.Action;

public final class TimerDismissAction implements Action {

    private final AdTimerServiceImpl timerService;

    TimerDismissAction(AdTimerServiceImpl service) {
        this.timerService = service;
    }

    @Override
    public void run() {
        timerService.dismissTips();
    }
}
