/*
 * Receives the timer data that a loader has fetched.
 */
package com.norvarel.feed.video.timer.manager;

import com.norvarel.feed.video.timer.model.TimerMoreDataBean;

public interface TimerDataCallback {
    void onDataLoaded(TimerMoreDataBean dataBean);
}
