package com.norvarel.qukan.ad.feeds;

import android.os.Looper;
import android.os.SystemClock;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Receives native and reward SDK results for one CpcFeedAd and forwards them to that ad's
 * callback.
 */
public class CpcLoadListener implements AdRequestParam.ADLoadListener {
    public static MethodTrampoline sMethodTrampoline;

    final CpcFeedAd cpcFeedAd;

    CpcLoadListener(CpcFeedAd feedAd) {
        this.cpcFeedAd = feedAd;
    }

    @Override
    public void onADLoaded(IMultiAdObject iMultiAdObject) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15755, this, new Object[]{iMultiAdObject}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // Relies on requestRewardAd having stored cpcVideoModel (still null if the SDK answers inside
        // the request, as CpcContentListener allows for cpcModel). The object is attached before the
        // callback runs, so bindView and showRewardVideo can use it from inside onAdLoaded.
        if (cpcFeedAd.cpcVideoModel != null) {
            cpcFeedAd.cpcVideoModel.multiAdObject = iMultiAdObject;
        }

        cpcFeedAd.loading = false;
        cpcFeedAd.loadTimestamp = SystemClock.elapsedRealtime();

        // splash ads are delivered at the front of the main queue
        if (cpcFeedAd.adReportModel != null && "splash".equals(cpcFeedAd.adReportModel.adType)) {
            // Off the main thread, a splash result is posted to the front of the main queue. On
            // the main thread the callback runs inline instead of waiting behind queued work.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CpcFeedAd.mainHandler.postAtFrontOfQueue(SplashLoadTask.create(this));
            } else {
                cpcFeedAd.callback.onAdLoaded(cpcFeedAd);
            }
        } else {
            // Non-splash results are handed to ThreadHelper.post.
            ThreadHelper.post(LoadTask.create(this));
        }
    }

    @Override
    public void onAdFailed(String adError) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15756, this, new Object[]{adError}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // The SDK error text is dropped; the callback always receives an empty message.
        cpcFeedAd.loading = false;
        ThreadHelper.post(FailureTask.create(this));
    }

}
