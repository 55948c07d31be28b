/*
 * Stateless RxJava Function used as the flatMap step of the reward request: it casts each response
 * to BaseResponseBean and lets AdTimerView.mapResponse unwrap its data. One shared INSTANCE is
 * enough because the class holds no state.
 */
package com.norvarel.home.adtimer;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.qukan.patch.MethodTrampoline;

import io.reactivex.functions.Function;

public final  class RewardMapper implements Function {
    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE = new RewardMapper();

    private RewardMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {

            return AdTimerView.mapResponse((BaseResponseBean) response);

    }
}
