/*
 * Exposes one shared RxJava Function that turns a BaseResponseBean into its game payload by
 * passing it to PersonInfoPresenter.unwrapGame. As in the other classes here, apply first asks
 * sMethodTrampoline, if set, and returns its result when it intercepted the call without asking
 * for the original body to run. MethodBeat.i and MethodBeat.o bracket every exit with the same id.
 */
package com.norvarel.person;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

/**
 * Maps a {@link BaseResponseBean} to its game payload.
 */
public final class BaseResponseMapper implements Function {

    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE;

    static {
        MethodBeat.i(7982);
        INSTANCE = new BaseResponseMapper();
        MethodBeat.o(7982);
    }

    private BaseResponseMapper() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        MethodBeat.i(7981);
        MethodTrampoline trampoline = sMethodTrampoline;
        // A installed hot patch may replace the original body
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11618, this, new Object[]{o}, Object.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                Object patched = patchResult.result;
                MethodBeat.o(7981);
                return patched;
            }
        }
        // The cast throws ClassCastException for anything but a BaseResponseBean, so this mapper
        // only suits streams of that type.
        Object apply = PersonInfoPresenter.unwrapGame((BaseResponseBean) o);
        MethodBeat.o(7981);
        return apply;
    }
}
