/*
 * Runnable that CpcLoadListener posts at the front of the main looper's queue when a splash ad
 * loads off the main thread. This makes onAdLoaded run ahead of messages already queued. Both the
 * factory and run first try the trampoline, and an error-free interception replaces their body.
 */
package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class SplashLoadTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcLoadListener loadListener;

    private SplashLoadTask(CpcLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public static Runnable create(CpcLoadListener loadListener) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15758, null, new Object[]{loadListener},
                    Runnable.class);
            if (r.intercepted && !r.hasError)
                return (Runnable) r.value;
        }
        return new SplashLoadTask(loadListener);
    }

    @Override
    public void run() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15757, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // Runs on the main thread, because mainHandler is bound to the main looper.
        loadListener.cpcFeedAd.callback.onAdLoaded(loadListener.cpcFeedAd);
    }

}
