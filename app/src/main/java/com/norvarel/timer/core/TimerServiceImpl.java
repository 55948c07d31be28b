/*
 * Receives each CountdownTimer finish through the TimerFinishCallback service, which is declared
 * as a singleton. It routes each finish to a TimerPresenter2 created once in the constructor,
 * choosing the route by the timer's count. As in the presenter, the trampoline can take over the
 * call first.
 */
package com.norvarel.timer.core;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.timer.CountdownTimer;
import com.norvarel.open.common.timer.TimerFinishCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Timer 事件分发服务
 *
 */
@QkServiceDeclare(
        api = TimerFinishCallback.class,
        singleton = true
)
public class TimerServiceImpl implements TimerFinishCallback {
    // 补丁跳板，非空时可拦截方法调用
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 定时器事件处理器
     */
    private TimerEventHandler handler;

    /**
     * This TimerPresenter2 lives as long as the service instance and handles every routed timer.
     */
    public TimerServiceImpl() {
        MethodBeat.i(9263);
        handler = new TimerPresenter2();
        MethodBeat.o(9263);
    }

    @Override
    public void onFinish(CountdownTimer timer) {
        MethodBeat.i(9264);
        MethodTrampoline sMethodTrampoline = TimerServiceImpl.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27455, this, new Object[]{timer}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9264);
                return;
            }
        }
        // Count mapping: 1 is start, 2 countdown, 3 lot, 4 read, 5 ping, 8 bonus. Any other count,
        // such as 6 or 7, is ignored. Every route passes the timer through the raw
        // TimerEventHandler.
        int type = timer.getCount();
        if (type == 1) {
            if (handler != null) {
                handler.handleStart(timer);
            }
        } else if (type == 3) {
            if (handler != null) {
                handler.handleLot(timer);
            }
        } else if (type == 5) {
            if (handler != null) {
                handler.handleTimerPing(timer);
            }
        } else if (type == 4) {
            if (handler != null) {
                handler.handleRead(timer);
            }
        } else if (type == 8) {
            if (handler != null) {
                handler.handleBonus(timer);
            }
        } else if (type == 2 && handler != null) {
            handler.handleCountdown(timer);
        }
        MethodBeat.o(9264);
    }
}
