/*
 * Adapts the static AdTimerServiceImpl.unwrapResponse to an RxJava Function so it can be passed to
 * flatMap; one shared, raw-typed INSTANCE serves every caller.
 */
package com.norvarel.home.service;

import com.norvarel.open.common.model.BaseResponseBean;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class BaseResponseUnwrapper implements Function<BaseResponseBean, ObservableSource> {
    static final Function INSTANCE = new BaseResponseUnwrapper();

    private BaseResponseUnwrapper(){}

    @Override
    public ObservableSource apply(BaseResponseBean baseResponseBean) throws Exception {
        return AdTimerServiceImpl.unwrapResponse(baseResponseBean);
    }
}
