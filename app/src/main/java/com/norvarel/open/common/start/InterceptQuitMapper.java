/*
 * Stateless RxJava function used in the flatMap of the intercept quit request. It casts each
 * response to BaseResponseBean<InterceptQuitModel> and passes it to InterceptQuitTask.unwrapData,
 * which emits just the data.
 */
package com.norvarel.open.common.start;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.start.model.InterceptQuitModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class InterceptQuitMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * One shared instance; the private constructor keeps it the only one.
     */
    static final Function INSTANCE = new InterceptQuitMapper();

    private InterceptQuitMapper() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9256, this, new Object[]{o}, Object.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }
        // Exceptions thrown here reach the subscriber through flatMap's error signal.
        return InterceptQuitTask.unwrapData((BaseResponseBean<InterceptQuitModel>) o);
    }
}
