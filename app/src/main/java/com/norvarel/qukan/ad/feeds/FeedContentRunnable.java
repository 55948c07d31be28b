/*
 * Follows the same pattern as the Bundle runnable but carries the ad library's ICliBundle: create
 * pairs a NativeFeedAd with a delivered content bundle, and run forwards both to
 * NativeFeedAd.access$5400. Each method first offers the call to the shared sMethodTrampoline,
 * whose result replaces the normal one when it intercepts and proceed is false.
 */
package com.norvarel.qukan.ad.feeds;

import com.elvenor.advlib.core.ICliBundle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FeedContentRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final NativeFeedAd feed;
    private final ICliBundle bundle;

    private FeedContentRunnable(NativeFeedAd feed, ICliBundle content) {
        this.feed = feed;
        this.bundle = content;
    }

    public static Runnable create(NativeFeedAd feed, ICliBundle data) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = FeedContentRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15844, null, new Object[]{feed, data}, Runnable.class);
            if (result.intercepted && !result.proceed) {
                return (Runnable)result.value;
            }
        }

        return new FeedContentRunnable(feed, data);
    }

    @Override
    public void run() {
        MethodTrampoline sMethodTrampoline = FeedContentRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // run takes no arguments, so an empty array is passed, and the receiver alone tells
            // the trampoline which instance is running.
            TrampolineResult result = sMethodTrampoline.invoke(1, 15843, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        NativeFeedAd.access$5400(this.feed, this.bundle);
    }
}
