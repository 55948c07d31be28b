/*
 * Converts each server response into an observable of its payload, for use inside an RxJava
 * flatMap. One shared instance, INSTANCE, is built in the static initializer. apply passes the
 * unwrapping to SuperLinkLoader.unwrapData unless a trampoline handles the call first.
 */
package com.norvarel.browserq.superlink;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class ResponseDataMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE;

    static {
        MethodBeat.i(5755);
        INSTANCE = new ResponseDataMapper();
        MethodBeat.o(5755);
    }

    private ResponseDataMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        MethodBeat.i(5754);
        // A hot patch may replace this method's result
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult trampolineResult;
        Object mapped;
        // The trampoline result is used only when it is both handled and not passThrough;
        // otherwise the default unwrap runs, and the beat pair is closed on either path.
        if (trampoline != null && (trampolineResult = trampoline.invoke(1, 1471, this, new Object[]{response}, Object.class)).handled
                && !trampolineResult.passThrough) {
            mapped = trampolineResult.result;
        } else {
            mapped = SuperLinkLoader.unwrapData((BaseResponseBean) response);
        }
        MethodBeat.o(5754);
        return mapped;
    }
}
