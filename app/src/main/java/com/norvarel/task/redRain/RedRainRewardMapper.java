/*
 * Stateless RxJava Function that converts a BaseResponseBean through
 * RedRainActivity.mapRewardResponse. The private constructor leaves INSTANCE, made once when the
 * class loads, as the only instance.
 */
package com.norvarel.task.redRain;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainRewardMapper implements io.reactivex.functions.Function {
    public static MethodTrampoline sMethodTrampoline;

    static final io.reactivex.functions.Function INSTANCE;

    static {
        MethodBeat.i(9073);
        INSTANCE = new RedRainRewardMapper();
        MethodBeat.o(9073);
    }

    private RedRainRewardMapper() {
    }

    @Override
    public Object apply(Object data) throws Exception {
        MethodBeat.i(9072);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // A handled call returns the trampoline's result in place of the mapped response.
            TrampolineResult invoke = methodTrampoline.invoke(1, 27276, this, new Object[]{data}, Object.class);
            if (invoke.handled && !invoke.callOriginal) {
                Object result = invoke.result;
                MethodBeat.o(9072);
                return result;
            }
        }

        // The raw Function type lets any Object through, so a non-BaseResponseBean input fails the
        // cast with ClassCastException.
        Object unwrapRewardResponse = RedRainActivity.mapRewardResponse((BaseResponseBean) data);
        MethodBeat.o(9072);
        return unwrapRewardResponse;
    }
}
