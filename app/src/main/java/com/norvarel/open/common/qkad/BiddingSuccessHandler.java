/*
 * RxJava Consumer for a successful start: the emitted value is cast to CpcFeedAd and forwarded
 * with the captured flag array and listener to BiddingServiceImp.onStartSuccess, unless an
 * installed MethodTrampoline intercepts without fallThrough.
 */
package com.norvarel.open.common.qkad;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class BiddingSuccessHandler implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final boolean[] flags;
    private final BiddingListener listener;

    BiddingSuccessHandler(boolean[] flags, BiddingListener listener) {
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void accept(Object t) throws Exception {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9143, this, new Object[]{t}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
        // Any emission that is not a CpcFeedAd fails this cast with ClassCastException.
        BiddingServiceImp.onStartSuccess(flags, listener, (CpcFeedAd) t);
    }
}
