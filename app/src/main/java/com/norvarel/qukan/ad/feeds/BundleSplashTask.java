/*
 * Runnable that hands one content bundle to its CpcFeedAd through onBundleDelivered.
 * CpcContentListener posts it at the front of the main looper's queue when a splash ad's bundle
 * arrives off the main thread. Both the factory and run first try the static trampoline, and an
 * error-free interception replaces their body.
 */
package com.norvarel.qukan.ad.feeds;

import com.elvenor.advlib.core.ICliBundle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BundleSplashTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcFeedAd feedsAd;
    private final ICliBundle bundle;

    private BundleSplashTask(CpcFeedAd feedsAd, ICliBundle bundle) {
        this.feedsAd = feedsAd;
        this.bundle = bundle;
    }

    /**
     * When the trampoline intercepts, the Runnable it returns is used instead of a new task. That
     * Runnable need not be a BundleSplashTask.
     */
    public static Runnable create(CpcFeedAd feedsAd, ICliBundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15752, null, new Object[]{feedsAd, bundle},
                    Runnable.class);
            if (r.intercepted && !r.hasError)
                return (Runnable) r.value;
        }
        return new BundleSplashTask(feedsAd, bundle);
    }

    @Override
    public void run() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15751, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        feedsAd.onBundleDelivered(bundle);
    }

}
