/*
 * Callbacks that TimerServiceImpl picks by CountdownTimer.getCount(). Only handleTimerPing takes a
 * CountdownTimer instead of T.
 */
package com.norvarel.timer.core;

import com.norvarel.open.common.timer.CountdownTimer;

/**
 * 定时器事件处理
 */
public interface TimerEventHandler<T> {

    void handleCountdown(T t);

    void handleBonus(T t);

    void handleRead(T t);

    void handleLot(T t);

    void handleStart(T t);

    void handleTimerPing(CountdownTimer t);

}
