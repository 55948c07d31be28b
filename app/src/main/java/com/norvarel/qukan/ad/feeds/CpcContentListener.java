/*
 * Receives the content bundle from the SDK's feed request, created by requestFeedAd, and routes it
 * back to the owning CpcFeedAd. It first keeps the bundle on the ad's cpcModel and then picks a
 * thread path. Splash ads run onBundleDelivered inline on the main thread, or are posted ahead of
 * queued main-thread messages. All other ads go through BundleTask and ThreadHelper.post.
 */
package com.norvarel.qukan.ad.feeds;

import android.os.Looper;

import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliUtils;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CpcContentListener implements ICliUtils.AdContentListener {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcFeedAd feedsAd;

    private CpcContentListener(CpcFeedAd feedsAd) {
        this.feedsAd = feedsAd;
    }

    public static ICliUtils.AdContentListener create(CpcFeedAd feed) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15750, null, new Object[]{feed},
                    ICliUtils.AdContentListener.class);
            if (r.intercepted && !r.hasError)
                return (ICliUtils.AdContentListener) r.value;
        }
        return new CpcContentListener(feed);
    }

    @Override
    public void onContentDelivered(ICliBundle iCliBundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15749, this, new Object[]{iCliBundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        AppLog.e("iCliBundle callback cpcModel = " );
        // cpcModel is assigned only after loadAd returns. If the SDK answers inside that call,
        // cpcModel is still null here and the bundle is not stored, so bindView and getExtraBundle
        // will not find it.
        if (feedsAd.cpcModel != null) {
            AppLog.e("iCliBundle callback is not null = " );
            feedsAd.cpcModel.bundle = iCliBundle;
        }

        // splash ads are delivered at the front of the main queue
        if (feedsAd.adReportModel != null && "splash".equals(feedsAd.adReportModel.adType)) {
            // Off the main thread, postAtFrontOfQueue places the task ahead of pending main-thread
            // messages. On the main thread, the ad is notified at once without waiting in the
            // queue.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CpcFeedAd.mainHandler.postAtFrontOfQueue(BundleSplashTask.create(feedsAd, iCliBundle));
            } else {
                feedsAd.onBundleDelivered(iCliBundle);
            }
        } else {
            ThreadHelper.post(BundleTask.create(feedsAd, iCliBundle));
        }
    }

}
