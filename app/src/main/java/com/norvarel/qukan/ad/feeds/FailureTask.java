/*
 * Runnable that reports a failed reward/native load to the owning ad's callback with an empty
 * message. CpcLoadListener.onAdFailed clears the loading flag and then posts it through
 * ThreadHelper. Both the factory and run first try the trampoline, and an error-free interception
 * replaces their body.
 */
package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FailureTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final CpcLoadListener loadListener;

    private FailureTask(CpcLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public static Runnable create(CpcLoadListener loadListener) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(9, 15762, null, new Object[]{loadListener},
                    Runnable.class);
            if (r.intercepted && !r.hasError)
                return (Runnable) r.value;
        }
        return new FailureTask(loadListener);
    }

    @Override
    public void run() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15761, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // Reads callback when the task runs, so it notifies whichever callback the ad holds at
        // that moment.
        loadListener.cpcFeedAd.callback.onAdFailed("");
    }

}
