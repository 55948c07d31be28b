/*
 * Forwards each interval tick to AdTimerView.onTick together with the total the stream started
 * with, so the view can subtract the tick count from it.
 */
package com.norvarel.home.adtimer;

import com.norvarel.qukan.patch.MethodTrampoline;

import io.reactivex.functions.Consumer;

public final  class TickConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final AdTimerView timerView;
    /**
     * The count this stream began with, which after a resume is the remaining time rather than the
     * ad's full length.
     */
    private final int seconds;

    TickConsumer(AdTimerView adTimerView, int seconds) {
        this.timerView = adTimerView;
        this.seconds = seconds;
    }

    @Override
    public void accept(Object tick) throws Exception {

            this.timerView.onTick(this.seconds, (Long) tick);

    }
}
