/*
 * Same shape as the timer-info extractor, but for the report request. apply casts its input to
 * BaseResponseBean and delegates to TimerDataModel.unwrapTimerReport. Because the constructor is
 * private, the INSTANCE built in the static block at the end of the class is the only instance.
 */
package com.norvarel.timer.model;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class TimerReportExtractor implements Function {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Assigned in the static block below, which runs when the class is initialized and so before
     * INSTANCE can be read from outside.
     */
    static final Function INSTANCE;
    private TimerReportExtractor() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(9431);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27566, this, new Object[]{o}, Object.class);
            if (patchResult.handled && !patchResult.passThrough) {
                Object result = patchResult.result;
                MethodBeat.o(9431);
                return result;
            }
        }
        Object result = TimerDataModel.unwrapTimerReport((BaseResponseBean) o);
        MethodBeat.o(9431);
        return result;
    }

    static {
        MethodBeat.i(9432);
        INSTANCE = new TimerReportExtractor();
        MethodBeat.o(9432);
    }
}
