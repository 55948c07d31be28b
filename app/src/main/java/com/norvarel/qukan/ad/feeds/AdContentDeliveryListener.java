/*
 * Adapts a NativeFeedAd to the ad library's content-delivery callback: create wraps the feed in a
 * listener, and each onContentDelivered hands the delivered bundle back to the feed through
 * NativeFeedAd.access$5300. Both methods first consult the class-wide sMethodTrampoline and skip
 * their own body when it reports an interception without proceed.
 */
package com.norvarel.qukan.ad.feeds;

import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AdContentDeliveryListener implements ICliUtils.AdContentListener {
    /**
     * Shared by every instance; while it is null, both methods run their own bodies.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final NativeFeedAd feed;

    private AdContentDeliveryListener(NativeFeedAd feed) {
        this.feed = feed;
    }

    public static ICliUtils.AdContentListener create(NativeFeedAd feed) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = AdContentDeliveryListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // A static entry, so no receiver is passed; the feed travels in the argument array and
            // ICliUtils.AdContentListener is given as the expected return type.
            TrampolineResult result = sMethodTrampoline.invoke(9, 15842, null, new Object[]{feed},
                    ICliUtils.AdContentListener.class);
            if (result.intercepted && !result.proceed) {
                return (ICliUtils.AdContentListener)result.value;
            }
        }

        return new AdContentDeliveryListener(feed);
    }

    @Override
    public void onContentDelivered(ICliBundle bundle) {
        MethodTrampoline sMethodTrampoline = AdContentDeliveryListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15841, this, new Object[]{bundle}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        NativeFeedAd.access$5300(this.feed, bundle);
    }
}
