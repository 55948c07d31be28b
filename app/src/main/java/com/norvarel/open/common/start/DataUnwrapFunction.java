/*
 * Stateless RxJava Function used as a shared flatMap step. It casts its input to BaseResponseBean
 * and returns BlacklistFetcher.unwrapData's Observable of that bean's data, unless a set
 * trampoline first supplies a patched, unskipped result.
 */
package com.norvarel.open.common.start;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

/*
 * 统一数据解包器
 */
@SuppressWarnings("unchecked")
public final class DataUnwrapFunction implements Function {

    private DataUnwrapFunction() {
    }

    @Override
    public Object apply(Object bean) throws Exception {

        // The labeled block lets a null trampoline break straight to the default unwrap without
        // nesting.
        trampoline:
        {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline == null) {
                break trampoline;
            }
            TrampolineResult result = methodTrampoline.invoke(
                    1,
                    9266,
                    this,
                    new Object[]{bean},
                    Object.class
            );
            if (result.isPatched && !result.isSkipped) {
                return result.result;
            }
        }
        // An input that is not a BaseResponseBean throws ClassCastException here.
        return BlacklistFetcher.unwrapData((BaseResponseBean) bean);
    }

    /**
     * One shared instance; the private constructor keeps other code from making more.
     */
    static final Function INSTANCE = new DataUnwrapFunction();

    public static MethodTrampoline sMethodTrampoline;
}
