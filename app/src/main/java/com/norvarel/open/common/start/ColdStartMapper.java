/*
 * Stateless RxJava function used in the flatMap of the cold start request. It casts each response
 * to BaseResponseBean<ColdStartModel> and hands it to ColdStartTask2.unwrapData, which emits only
 * the data part.
 */
package com.norvarel.open.common.start;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class ColdStartMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * One shared instance; the private constructor prevents any other.
     */
    static final Function INSTANCE = new ColdStartMapper();

    private ColdStartMapper() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9247, this, new Object[]{o}, Object.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }
        // Anything thrown here reaches the subscriber as an error signal through flatMap instead
        // of through onNext.
        return ColdStartTask2.unwrapData((BaseResponseBean<ColdStartModel>) o);
    }
}
