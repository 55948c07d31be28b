package com.norvarel.feed.video.timer.service;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * The reading timer shown over the short video feed; VideoTimerServiceImpl is found through
 * ServiceManager. The feed speaks of it in two ways: page events (bind, timer type, page pause)
 * and playback events (timing starts and stops); the defaults map those onto the five calls.
 */
public interface TimerService {

    /**
     * Shows the timer on the activity's page.
     */
    void startTimer(@Nullable Activity activity);

    /**
     * Removes the timer and stores its progress.
     */
    void stopTimer();

    void pauseTimer();

    void resumeTimer();

    void setPageKey(String key);

    default void bindActivity(@Nullable Activity activity) {
        startTimer(activity);
    }

    default void setTimerType(String type) {
        setPageKey(type);
    }

    /**
     * A video started or resumed playing.
     */
    default void startTiming() {
        resumeTimer();
    }

    /**
     * The video stopped, ended or failed.
     */
    default void stopTiming() {
        pauseTimer();
    }

    /**
     * Counts while an item without video is shown; the caller stops it again after a timeout.
     */
    default void startTimer() {
        resumeTimer();
    }

    default void onPagePause() {
        pauseTimer();
    }
}
