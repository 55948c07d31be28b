package com.norvarel.feed.video.timer.manager;

/**
 * Start, pause and stop controls for a timer, plus a setter for the running flag, and the events
 * the timer view reports back to its owner.
 */
public interface TimerControl {
    void start();

    void setRunning(boolean isRunning);

    void pause();

    void stop();

    /** A round has been counted to its end. */
    void onRoundComplete();

    /** The timer view was dragged to a new place. */
    void onTimerPositionChanged();

    void onTimerClick();

    /** The reward animation ended; showTime tells whether the next round may start now. */
    void onAnimEnd(boolean showTime);
}
