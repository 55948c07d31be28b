/*
 * A stateless RxJava Function, shared as INSTANCE, that RedRainWebActivity uses in flatMap to turn
 * each BaseResponseBean into an Observable of its data through RedRainWebActivity.unwrapData.
 */
package com.norvarel.home.red_rain;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class UnwrapFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE;

    static {
        MethodBeat.i(7404);
        INSTANCE = new UnwrapFunction();
        MethodBeat.o(7404);
    }

    private UnwrapFunction() {
    }

    @Override
    public Object apply(Object t) throws Exception {
        MethodBeat.i(7403);
        TrampolineResult invoke;
        Object result;
        // invoke is assigned only when a trampoline exists, and && short-circuits, so it is read
        // only after being set. Otherwise the input is cast to BaseResponseBean, and a different
        // type throws ClassCastException.
        if (sMethodTrampoline != null
                && (invoke = sMethodTrampoline.invoke(1, 6840, this, new Object[]{t}, Object.class)).handled
                && !invoke.callOriginal) {
            result = invoke.result;
        } else {
            result = RedRainWebActivity.unwrapData((BaseResponseBean) t);
        }
        MethodBeat.o(7403);
        return result;
    }
}
