/*
 * Shared RxJava mapper for the flatMap step in PersonInfoPresenter.loadPersonInfo: it turns each
 * user-center response into a one-item Observable of its data field through
 * PersonInfoPresenter.unwrapPersonInfo, unless the static trampoline intercepts the call and
 * supplies the result.
 */
package com.norvarel.person;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class PersonInfoUnwrapFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created once in the static initializer, and the private constructor keeps this the only
     * instance.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7978);
        INSTANCE = new PersonInfoUnwrapFunction();
        MethodBeat.o(7978);
    }

    private PersonInfoUnwrapFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(7977);
        MethodTrampoline sMethodTrampoline = PersonInfoUnwrapFunction.sMethodTrampoline;
        TrampolineResult trampolineResult;
        Object result;
        // The && chain calls invoke only when a trampoline is set, and it uses the trampoline's
        // result only when intercepted is true and passThrough is false; a non-BaseResponseBean
        // input fails the cast on the normal path.
        if (sMethodTrampoline != null
                && (trampolineResult = sMethodTrampoline.invoke(1, 11616, this, new Object[]{o}, Object.class)).intercepted
                && !trampolineResult.passThrough) {
            result = trampolineResult.result;
        } else {
            result = PersonInfoPresenter.unwrapPersonInfo((BaseResponseBean) o);
        }
        MethodBeat.o(7977);
        return result;
    }
}
