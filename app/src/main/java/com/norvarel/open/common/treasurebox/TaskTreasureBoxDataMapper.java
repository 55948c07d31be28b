/*
 * Converts each response in the flatMap of TaskTreasureBoxRepository.getTreasureBoxInfo. apply
 * casts the response to BaseResponseBean, and extractTaskData wraps its data field in a one-item
 * Observable. One stateless INSTANCE is shared, and the static hook may answer apply first.
 */
package com.norvarel.open.common.treasurebox;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 获取数据
 */
public final class TaskTreasureBoxDataMapper implements io.reactivex.functions.Function {
    public static MethodTrampoline sMethodTrampoline;
    static final io.reactivex.functions.Function INSTANCE = new TaskTreasureBoxDataMapper();

    private TaskTreasureBoxDataMapper() {
    }

    @Override public Object apply( Object response) throws Exception {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9480, this, new Object[]{ response }, Object.class);
            if (result.supported && !result.proceed) {
                return (Object) result.value;
            }
        }
        // If the response is not a BaseResponseBean, the cast throws ClassCastException, which
        // flatMap delivers to subscribers as an error.
        return TaskTreasureBoxRepository.extractTaskData((BaseResponseBean) response);
    }
}
