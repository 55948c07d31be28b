/*
 * Adapts HomeAwardModelImpl.unwrapTimeAward to an RxJava Function for the claim chain in
 * loadTimeAward, so it handles claim responses, not info responses. apply casts its argument to
 * BaseResponseBean and returns the one-item Observable of its data. An intercepted trampoline
 * result without proceed replaces that return value.
 */
package com.norvarel.home.award;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

/**
 * 取出领取整点奖励接口返回的数据
 */

public final class TimeAwardCodeUnwrapper implements Function {

    // 热修复补丁入口，非空时可接管本类方法
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Singleton passed to flatMap, which the static initializer creates.
     */
    static final Function INSTANCE;

    static {
        MethodBeat.i(7344);
        INSTANCE = new TimeAwardCodeUnwrapper();
        MethodBeat.o(7344);
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private TimeAwardCodeUnwrapper(){}

    @Override
    public Object apply(Object response) throws Exception {
        MethodBeat.i(7343);
        MethodTrampoline trampoline = TimeAwardCodeUnwrapper.sMethodTrampoline;
        TrampolineResult patch;
        Object value;
        // When the trampoline result says proceed, the unwrap call below still runs.
        if (trampoline != null && (patch = trampoline.invoke(1, 6800, this, new Object[]{response}, Object.class)).intercepted
                && !patch.proceed) {
            value = patch.result;
        } else {
            value = HomeAwardModelImpl.unwrapTimeAward((BaseResponseBean) response);
        }
        MethodBeat.o(7343);
        return value;
    }
}
