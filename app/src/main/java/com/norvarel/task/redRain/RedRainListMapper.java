/*
 * Stateless RxJava Function that maps a BaseResponseBean to whatever
 * RedRainActivity.mapRedRainResponse returns. The private constructor allows no other instances,
 * so one shared instance serves every use.
 */
package com.norvarel.task.redRain;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainListMapper implements io.reactivex.functions.Function {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Built once in the static initializer; callers use this instead of constructing the class.
     */
    static final io.reactivex.functions.Function INSTANCE;

    static {
        MethodBeat.i(9075);
        INSTANCE = new RedRainListMapper();
        MethodBeat.o(9075);
    }

    private RedRainListMapper() {
    }

    @Override
    public Object apply(Object data) throws Exception {
        MethodBeat.i(9074);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27277, this, new Object[]{data}, Object.class);
            if (invoke.handled && !invoke.callOriginal) {
                Object result = invoke.result;
                MethodBeat.o(9074);
                return result;
            }
        }

        // The raw Function type lets any Object in, so data must be a BaseResponseBean or the cast
        // throws ClassCastException.
        Object unwrapListResponse = RedRainActivity.mapRedRainResponse((BaseResponseBean) data);
        MethodBeat.o(9074);
        return unwrapListResponse;
    }
}
