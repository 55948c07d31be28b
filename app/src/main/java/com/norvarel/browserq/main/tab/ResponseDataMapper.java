/*
 * Singleton RxJava Function used by HomeTabLoader's flatMap. It turns a BaseResponseBean into an
 * Observable of its data by delegating to HomeTabLoader.unwrapData. A static trampoline that
 * handles the call without passThrough supplies the mapped value instead.
 */
package com.norvarel.browserq.main.tab;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class ResponseDataMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created once in the static initializer. It holds no state, so one shared instance serves
     * every request.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(5541);
        INSTANCE = new ResponseDataMapper();
        MethodBeat.o(5541);
    }

    private ResponseDataMapper() {
    }

    @Override
    public Object apply(Object p0) throws Exception {
        MethodBeat.i(5540);
        MethodTrampoline sMethodTrampoline = ResponseDataMapper.sMethodTrampoline;
        TrampolineResult patchResult;
        Object mapped;
        // patchResult is assigned only when a trampoline exists, and its result is returned
        // without any type check.
        if (sMethodTrampoline != null
                && (patchResult = sMethodTrampoline.invoke(1, 1319, this, new Object[]{p0}, Object.class)).handled
                && !patchResult.passThrough) {
            mapped = patchResult.result;
        } else {
            // p0 must be a BaseResponseBean. Any other type throws ClassCastException, which
            // inside flatMap reaches the subscriber as an error.
            mapped = HomeTabLoader.unwrapData((BaseResponseBean) p0);
        }
        MethodBeat.o(5540);
        return mapped;
    }
}
