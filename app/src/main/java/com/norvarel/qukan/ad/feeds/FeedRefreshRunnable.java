/*
 * Defers a call on a NativeFeedAd$1 instance: create wraps the owner and run calls
 * NativeFeedAd$1.access$4100 with it. It follows the dismiss runnable's pattern, differing only in
 * the access method and the numbers passed to the trampoline.
 */
package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FeedRefreshRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final NativeFeedAd$1 owner;

    private FeedRefreshRunnable(NativeFeedAd$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(NativeFeedAd$1 owner) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = FeedRefreshRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15850, null, new Object[]{owner}, Runnable.class);
            // When the call is intercepted but proceed is true, the trampoline's value is
            // discarded and a new FeedRefreshRunnable is built instead.
            if (result.intercepted && !result.proceed) {
                return (Runnable)result.value;
            }
        }

        return new FeedRefreshRunnable(owner);
    }

    @Override
    public void run() {
        MethodTrampoline sMethodTrampoline = FeedRefreshRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15849, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        NativeFeedAd$1.access$4100(this.owner);
    }
}
