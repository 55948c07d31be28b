/*
 * A stateless RxJava Function used as the flatMap step of the timer-info request. apply casts the
 * incoming BaseResponseBean and hands it to TimerDataModel.unwrapTimerInfo, then returns the
 * Observable of its data field. One shared instance is created in the static initializer, and the
 * constructor is private.
 */
package com.norvarel.timer.model;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class TimerInfoExtractor implements Function {
    public static MethodTrampoline sMethodTrampoline;

    static final Function INSTANCE;

    static {
        MethodBeat.i(9430);
        INSTANCE = new TimerInfoExtractor();
        MethodBeat.o(9430);
    }

    private TimerInfoExtractor() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(9429);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 27565,
                    this, new Object[]{o}, Object.class);
            if (invoke.handled && !invoke.passThrough) {
                Object patched = invoke.result;
                MethodBeat.o(9429);
                return patched;
            }
        }
        // Any input that is not a BaseResponseBean fails here with a ClassCastException.
        Object timerInfo = TimerDataModel.unwrapTimerInfo((BaseResponseBean) o);
        MethodBeat.o(9429);
        return timerInfo;
    }
}
