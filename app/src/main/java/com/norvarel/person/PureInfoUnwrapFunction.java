/*
 * Shared RxJava mapper for the flatMap step in PersonPureInfoPresenter.loadPersonInfo: it turns
 * each pure-info response into a one-item Observable of its data field through
 * PersonPureInfoPresenter.unwrapResponse, unless the static trampoline intercepts the call and
 * supplies the result.
 */
package com.norvarel.person;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class PureInfoUnwrapFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created once in the static initializer, and the private constructor keeps this the only
     * instance.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7964);
        INSTANCE = new PureInfoUnwrapFunction();
        MethodBeat.o(7964);
    }

    private PureInfoUnwrapFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(7963);
        MethodTrampoline sMethodTrampoline = PureInfoUnwrapFunction.sMethodTrampoline;
        TrampolineResult trampolineResult;
        Object result;
        // invoke runs only when a trampoline is set, and its result is used only when intercepted
        // is true and passThrough is false; otherwise a non-BaseResponseBean input fails the cast
        // and the error goes downstream.
        if (sMethodTrampoline != null
                && (trampolineResult = sMethodTrampoline.invoke(1, 11608, this, new Object[]{o}, Object.class)).intercepted
                && !trampolineResult.passThrough) {
            result = trampolineResult.result;
        } else {
            result = PersonPureInfoPresenter.unwrapResponse((BaseResponseBean) o);
        }
        MethodBeat.o(7963);
        return result;
    }
}
