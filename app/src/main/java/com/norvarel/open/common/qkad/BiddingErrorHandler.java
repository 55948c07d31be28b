/*
 * Adapts an RxJava error callback to the bidding service. The constructor captures the service,
 * listener, preload flag and model, and accept hands each error to onFeedsError together with
 * them. A non-null patch hook runs first and can stop that forward.
 */
package com.norvarel.open.common.qkad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BiddingErrorHandler implements io.reactivex.functions.Consumer {
    // 补丁跳板，非空时可替换方法实现
    public static MethodTrampoline sMethodTrampoline;
    private final BiddingServiceImp service;
    private final BiddingListener listener;
    private final boolean isPreload;
    private final BiddingModel model;

    BiddingErrorHandler(BiddingServiceImp service, BiddingListener listener, boolean isPreload, BiddingModel model) {
        this.service = service;
        this.listener = listener;
        this.isPreload = isPreload;
        this.model = model;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        MethodTrampoline sMethodTrampoline = BiddingErrorHandler.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9148, this, new Object[]{throwable}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The cast assumes the stream delivers a Throwable; any other object throws
        // ClassCastException here.
        service.onFeedsError(listener, isPreload, model, (Throwable) throwable);
    }
}
