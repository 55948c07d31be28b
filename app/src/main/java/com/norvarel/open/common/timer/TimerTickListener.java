/*
 * Single-method listener with a no-argument onTick; a CountdownTimer carries one from its Builder.
 */
package com.norvarel.open.common.timer;

public interface TimerTickListener {
    void onTick();
}
