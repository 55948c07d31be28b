/*
 * Singleton RxJava Function that turns a BaseResponseBean into the value MainActivity.extractData
 * pulls from it. The static initializer builds the single instance, and the private constructor
 * keeps any other instance from being made.
 */
package com.norvarel.browserq.main;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class BaseResponseMapper implements Function {

    public static MethodTrampoline sMethodTrampoline;

    static final Function instance;

    static {
        MethodBeat.i(5495);
        instance = new BaseResponseMapper();
        MethodBeat.o(5495);
    }

    private BaseResponseMapper() {
        // to do nothing
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(5494);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1283, this, new Object[]{o}, Object.class);
            if (tr.intercepted && !tr.callOriginal) {
                Object result = tr.result;
                MethodBeat.o(5494);
                return result;
            }
        }
        // The input must be a BaseResponseBean, or the cast throws ClassCastException. An
        // intercepted call returns the trampoline's result instead.
        Object result = MainActivity.extractData((BaseResponseBean) o);
        MethodBeat.o(5494);
        return result;
    }
}
