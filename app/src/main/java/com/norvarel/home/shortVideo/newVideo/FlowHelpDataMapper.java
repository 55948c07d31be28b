/*
 * An RxJava mapping Function, used as one shared stateless instance, that turns a BaseResponseBean
 * into whatever NewShortVideoFragment.extractFlowHelpData returns. A set static trampoline may
 * supply the mapped value instead.
 */
package com.norvarel.home.shortVideo.newVideo;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class FlowHelpDataMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Typed as the raw Function, so callers get back Object and must cast it themselves.
     */
    static final Function instance;

    static {
        MethodBeat.i(7609);
        instance = new FlowHelpDataMapper();
        MethodBeat.o(7609);
    }

    private FlowHelpDataMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        MethodBeat.i(7608);
        MethodTrampoline sMethodTrampoline = FlowHelpDataMapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Object.class names the expected return type. When the trampoline intercepts without
            // pass-through, its value becomes the mapped result unchanged.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6994, this, new Object[]{response}, Object.class);
            if (result.intercepted && !result.passThrough) {
                Object value = (Object) result.value;
                MethodBeat.o(7608);
                return value;
            }
        }
        // A response that is not a BaseResponseBean throws ClassCastException, which the throws
        // clause on apply lets propagate to the caller.
        Object value = NewShortVideoFragment.extractFlowHelpData((BaseResponseBean) response);
        MethodBeat.o(7608);
        return value;
    }
}
