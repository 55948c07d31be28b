package com.norvarel.feed.video.timer.manager;

/**
 * Start, pause and stop controls for a timer, plus a setter for the running flag.
 */
public interface TimerControl {
    void start();

    void setRunning(boolean isRunning);

    void pause();

    void stop();
}
