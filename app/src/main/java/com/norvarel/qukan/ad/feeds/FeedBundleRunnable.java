/*
 * Wraps a NativeFeedAd and an Android Bundle into a Runnable so the pair can be handed to whatever
 * runs it later; run passes both to NativeFeedAd.access$5200. The factory and run each check the
 * shared sMethodTrampoline first and return its value, or nothing, when it intercepts without
 * proceed.
 */
package com.norvarel.qukan.ad.feeds;

import android.os.Bundle;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FeedBundleRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final NativeFeedAd feed;
    private final Bundle bundle;

    private FeedBundleRunnable(NativeFeedAd feed, Bundle bundle) {
        this.feed = feed;
        // Only the reference is kept, so changes made to the same Bundle object before run
        // executes are seen by run.
        this.bundle = bundle;
    }

    public static Runnable create(NativeFeedAd feed, Bundle data) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = FeedBundleRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15840, null, new Object[]{feed, data}, Runnable.class);
            if (result.intercepted && !result.proceed) {
                return (Runnable)result.value;
            }
        }

        return new FeedBundleRunnable(feed, data);
    }

    @Override
    public void run() {
        MethodTrampoline sMethodTrampoline = FeedBundleRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15839, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        NativeFeedAd.access$5200(this.feed, this.bundle);
    }
}
