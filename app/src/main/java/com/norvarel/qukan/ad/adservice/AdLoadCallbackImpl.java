/*
 * Adapts the CpcFeedAd load callback to an RxJava emitter for AdServiceImp's seven-argument
 * loadRewardVideoAd and doLoadAd. A loaded ad is emitted once and the stream completes. A failure
 * is recorded on the report model with code 2 and sent as an ADException. Each callback is first
 * offered to sMethodTrampoline, which can take it over.
 */
package com.norvarel.qukan.ad.adservice;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableEmitter;

public class AdLoadCallbackImpl implements CpcFeedAd.AdLoadCallback {

    final AdServiceImp adService;
    final ObservableEmitter emitter;
    final AdReportModel report;

    AdLoadCallbackImpl(AdServiceImp adService, ObservableEmitter emitter, AdReportModel report) {
        this.adService = adService;
        this.emitter = emitter;
        this.report = report;
    }

    @Override
    public void onAdLoaded(CpcFeedAd cpcFeedAd) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15646, this, new Object[]{cpcFeedAd}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return;
            }
        }
        // A load yields one ad, so completion follows the item at once.
        emitter.onNext(cpcFeedAd);
        emitter.onComplete();

    }

    @Override
    public void onAdFailed(String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15647, this, new Object[]{s}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return;
            }
        }
        report.report(2);
        // The error is delivered only while a subscriber is still attached; a disposed emitter
        // receives nothing.
        if (null != emitter && !emitter.isDisposed()) {
            emitter.onError(new ADException(s));
        }

    }
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
}
