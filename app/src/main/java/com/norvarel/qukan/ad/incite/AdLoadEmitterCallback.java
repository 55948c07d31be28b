/*
 * Bridges the callback-based CpcFeedAd load into the Observable built by AdSourceSubscriber. On
 * success it emits the ad and completes; on failure it emits an error that carries the message.
 */
package com.norvarel.qukan.ad.incite;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableEmitter;

// Forwards the load result of the ad to the emitter.
public class AdLoadEmitterCallback implements CpcFeedAd.AdLoadCallback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * After either terminal call, the RxJava emitter drops later events, so a second callback from
     * the same load has no effect.
     */
    final ObservableEmitter emitter;
    final InciteVideoImp imp;

    AdLoadEmitterCallback(InciteVideoImp imp, ObservableEmitter emitter) {
        this.imp = imp;
        this.emitter = emitter;
    }

    @Override
    public void onAdLoaded(CpcFeedAd cpcFeedAd) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15917, this, new Object[]{cpcFeedAd}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        // Keep this order: the ad is handed over first, then the emitter completes.
        this.emitter.onNext(cpcFeedAd);
        this.emitter.onComplete();
    }

    @Override
    public void onAdFailed(String msg) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15918, this, new Object[]{msg}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        // The message becomes the Exception text. InciteVideoImp.show routes this error to
        // AdErrorConsumer, which ignores it.
        this.emitter.onError(new Exception(msg));
    }
}
