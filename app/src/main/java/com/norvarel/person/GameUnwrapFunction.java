/*
 * Shared RxJava mapper for the flatMap step in PersonInfoPresenter.loadGameData: it turns each
 * game-banner response into a one-item Observable of its data field through
 * PersonInfoPresenter.unwrapGameList, unless the static trampoline intercepts the call and
 * supplies the result.
 */
package com.norvarel.person;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class GameUnwrapFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created once in the static initializer, and the private constructor keeps this the only
     * instance.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7980);
        INSTANCE = new GameUnwrapFunction();
        MethodBeat.o(7980);
    }

    private GameUnwrapFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(7979);
        MethodTrampoline sMethodTrampoline = GameUnwrapFunction.sMethodTrampoline;
        TrampolineResult trampolineResult;
        Object result;
        // When the trampoline intercepts, its result is returned unchecked as the mapped source;
        // otherwise any input that is not a BaseResponseBean fails the cast, and the exception
        // goes to the stream's error path.
        if (sMethodTrampoline != null
                && (trampolineResult = sMethodTrampoline.invoke(1, 11617, this, new Object[]{o}, Object.class)).intercepted
                && !trampolineResult.passThrough) {
            result = trampolineResult.result;
        } else {
            result = PersonInfoPresenter.unwrapGameList((BaseResponseBean) o);
        }
        MethodBeat.o(7979);
        return result;
    }
}
