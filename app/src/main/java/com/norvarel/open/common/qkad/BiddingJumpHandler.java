/*
 * Bridges one RxJava emission into BiddingServiceImp: the ad arrives through accept, and
 * everything else the service call needs is fixed when the handler is built. An installed
 * MethodTrampoline is asked first and can take the call over entirely.
 */
package com.norvarel.open.common.qkad;

import android.app.Activity;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the emitted ad, together with the activity, listener, jump flag and model
 * captured at construction, to service.onFeedsSuccess.
 */
public final class BiddingJumpHandler implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final BiddingServiceImp service;
    private final Activity activity;
    private final BiddingListener listener;
    private final boolean jumpServer;
    private final BiddingModel model;

    BiddingJumpHandler(BiddingServiceImp service, Activity activity, BiddingListener listener, boolean jumpServer, BiddingModel model) {
        this.service = service;
        this.activity = activity;
        this.listener = listener;
        this.jumpServer = jumpServer;
        this.model = model;
    }

    @Override
    public void accept(Object t) throws Exception {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The emitted value is placed in the argument array, so an intercepting trampoline
            // sees the same object the service would.
            TrampolineResult res = trampoline.invoke(1, 9147, this, new Object[]{t}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
        // If the stream emits anything other than a CpcFeedAd, this cast throws ClassCastException
        // out of accept.
        service.onFeedsSuccess(activity, listener, jumpServer, model, (CpcFeedAd) t);
    }
}
