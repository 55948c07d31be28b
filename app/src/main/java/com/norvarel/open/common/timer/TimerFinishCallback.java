/*
 * Single-method callback that is handed a CountdownTimer through onFinish.
 */
package com.norvarel.open.common.timer;

public interface TimerFinishCallback {
    void onFinish(CountdownTimer timer);
}
