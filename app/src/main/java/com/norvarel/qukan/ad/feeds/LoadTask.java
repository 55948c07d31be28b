/*
 * Runnable that tells the owning ad's callback that a reward/native load succeeded.
 * CpcLoadListener posts it through ThreadHelper for non-splash ads, after attaching the loaded
 * object and stamping loadTimestamp. Both the factory and run first try the trampoline, and an
 * error-free interception replaces their body.
 */
package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class LoadTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcLoadListener loadListener;

    private LoadTask(CpcLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public static Runnable create(CpcLoadListener loadListener) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15760, null, new Object[]{loadListener},
                    Runnable.class);
            if (r.intercepted && !r.hasError)
                return (Runnable) r.value;
        }
        return new LoadTask(loadListener);
    }

    @Override
    public void run() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15759, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // Passes the ad itself, so the callback can call bindView or showRewardVideo on it
        // straight away.
        loadListener.cpcFeedAd.callback.onAdLoaded(loadListener.cpcFeedAd);
    }

}
