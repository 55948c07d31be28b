/*
 * Shared RxJava Function with no state, used through INSTANCE as the flatMap step in
 * SplashAdFetchTask. It turns each BaseResponseBean into an Observable of its data field by
 * delegating to SplashAdFetchTask.extractData.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

/**
 * 提取 response 中的 data 部分
 */
public final class ResponseDataFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;

    static final Function INSTANCE;

    static {
        MethodBeat.i(5703);
        INSTANCE = new ResponseDataFunction();
        MethodBeat.o(5703);
    }

    private ResponseDataFunction() {
    }

    @Override
    public Object apply(final Object response) throws Exception {
        MethodBeat.i(5702);
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult trampolineResult;
        Object result;
        if (trampoline != null && (trampolineResult = trampoline.invoke(1, 1437, this, new Object[]{response}, Object.class)).intercepted
                && !trampolineResult.proceed) {
            result = trampolineResult.result;
        } else {
            // The cast throws ClassCastException for anything that is not a BaseResponseBean.
            result = SplashAdFetchTask.extractData((BaseResponseBean) response);
        }
        MethodBeat.o(5702);
        return result;
    }
}
