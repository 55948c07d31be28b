/*
 * Adapts HomeAwardModelImpl.unwrapHomeTop to an RxJava Function, so loadHomeTop can pass the
 * singleton INSTANCE to flatMap. apply casts its argument to BaseResponseBean and returns the
 * one-item Observable of its data. When the static trampoline intercepts without proceed, apply
 * returns the trampoline's result instead.
 */
package com.norvarel.home.award;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

/**
 * 取出首页顶部接口返回的数据
 */

public final class HomeTopUnwrapper implements Function {

    // 热修复补丁入口，非空时可接管本类方法
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The only instance, which the static initializer creates.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7340);
        INSTANCE = new HomeTopUnwrapper();
        MethodBeat.o(7340);
    }

    /**
     * Private, so the only instance is INSTANCE.
     */
    private HomeTopUnwrapper(){}

    @Override
    public Object apply(Object response) throws Exception{
        MethodBeat.i(7339);
        MethodTrampoline trampoline = HomeTopUnwrapper.sMethodTrampoline;
        TrampolineResult patch;
        Object value;
        // The assignment inside the condition runs only when trampoline is non-null, and patch is
        // read only after that assignment.
        if (trampoline != null && (patch = trampoline.invoke(1, 6798, this, new Object[]{response}, Object.class)).intercepted
                && !patch.proceed) {
            value = patch.result;
        } else {
            value = HomeAwardModelImpl.unwrapHomeTop((BaseResponseBean) response);
        }
        MethodBeat.o(7339);
        return value;
    }
}
