/*
 * Runnable that hands one content bundle to its CpcFeedAd through onBundleDelivered.
 * CpcContentListener uses it for every ad type other than splash and posts it through
 * ThreadHelper.post. Both the factory and run first try the static trampoline, and an error-free
 * interception replaces their body.
 */
package com.norvarel.qukan.ad.feeds;

import com.elvenor.advlib.core.ICliBundle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BundleTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcFeedAd feedsAd;
    private final ICliBundle bundle;

    private BundleTask(CpcFeedAd feedsAd, ICliBundle bundle) {
        this.feedsAd = feedsAd;
        this.bundle = bundle;
    }

    public static Runnable create(CpcFeedAd feedsAd, ICliBundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15754, null, new Object[]{feedsAd, bundle},
                    Runnable.class);
            if (r.intercepted && !r.hasError)
                return (Runnable) r.value;
        }
        return new BundleTask(feedsAd, bundle);
    }

    @Override
    public void run() {
        // Delivers the bundle captured at creation. It does not reread cpcModel.bundle, so a later
        // callback cannot change what this task delivers.
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15753, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        feedsAd.onBundleDelivered(bundle);
    }

}
