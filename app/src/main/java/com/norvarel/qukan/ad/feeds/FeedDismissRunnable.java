/*
 * Defers a call on a NativeFeedAd$1 instance: create captures the owner, and run invokes
 * NativeFeedAd$1.access$4000 on it. Each method first offers the call to the shared
 * sMethodTrampoline; an interception without proceed makes create return the trampoline's value,
 * or ends run with no effect.
 */
package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FeedDismissRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Held strongly, so the owner stays reachable for as long as this runnable is queued or
     * referenced.
     */
    private final NativeFeedAd$1 owner;

    private FeedDismissRunnable(NativeFeedAd$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(NativeFeedAd$1 owner) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = FeedDismissRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15848, null, new Object[]{owner}, Runnable.class);
            if (result.intercepted && !result.proceed) {
                return (Runnable)result.value;
            }
        }

        return new FeedDismissRunnable(owner);
    }

    @Override
    public void run() {
        MethodTrampoline sMethodTrampoline = FeedDismissRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15847, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        NativeFeedAd$1.access$4000(this.owner);
    }
}
