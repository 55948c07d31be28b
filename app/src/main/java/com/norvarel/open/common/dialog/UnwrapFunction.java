/*
 * A stateless singleton RxJava Function used by the flatMap in requestReward. apply casts each
 * item to BaseResponseBean and delegates to InterceptQuitDialog.unwrapData, unless
 * sMethodTrampoline intercepts without pass-through and supplies the result.
 */
package com.norvarel.open.common.dialog;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import io.reactivex.functions.Function;

public final class UnwrapFunction implements Function {
    public static MethodTrampoline sMethodTrampoline;

    static final Function INSTANCE = new UnwrapFunction();

    private UnwrapFunction() {}

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8882, this, new Object[]{o}, Object.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return patchResult.result;
            }
        }
        // An item that is not a BaseResponseBean fails here with a ClassCastException.
        return InterceptQuitDialog.unwrapData((BaseResponseBean) o);
    }
}
