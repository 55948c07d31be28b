/*
 * Stateless RxJava flatMap function that turns a BaseResponseBean into an Observable of its data
 * field by delegating to MedalServiceImpl.unwrapData; one shared instance is exposed and used by
 * MedalServiceImpl.refresh.
 */
package com.norvarel.home.shortVideo.newVideo.spi;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

/**
 * Useful for calling {@code flatMap}
 * <p>
 * This will unwrap {@code BaseResponseBean} into just its {@code BaseResponseBean#data}
 */
public final class BaseResponseUnwrapper implements Function<BaseResponseBean, ObservableSource<?>> {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Only instance, created in the static block; the private constructor keeps other code from
     * making more.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7632);
        INSTANCE = new BaseResponseUnwrapper();
        MethodBeat.o(7632);
    }

    private BaseResponseUnwrapper() {
    }

    @Override
    public ObservableSource<?> apply(BaseResponseBean baseResponseBean) throws Exception {
        MethodBeat.i(7631);
        if (BaseResponseUnwrapper.sMethodTrampoline != null) {
            // When a trampoline is installed and reports it intercepted without asking for the
            // original, its return value is cast and returned and the delegation below is skipped.
            TrampolineResult result = BaseResponseUnwrapper.sMethodTrampoline.invoke(1, 7013, this, new Object[]{baseResponseBean}, Object.class);
            if (result.intercepted && !result.callOriginal) {
                Object o= result.returnValue;
                MethodBeat.o(7631);
                return (ObservableSource<?>)o;
            }
        }
        ObservableSource<?> apply = MedalServiceImpl.unwrapData(baseResponseBean);
        MethodBeat.o(7631);
        return apply;
    }

}
