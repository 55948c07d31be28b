/*
 * Process-wide broadcaster of feed events. getInstance returns one shared hub, and notifyRefresh
 * and notifyLoadMore walk the registered FeedObservers in iterator order, calling onFeedRefreshed
 * or onLoadMoreRequested on each. Registration comes from the ObserverList base class, which owns
 * the items collection iterated here.
 */
package com.norvarel.qukan.content.feed.recommend.observer;

import com.norvarel.qukan.content.observable.ObserverList;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Iterator;

public class FeedObserverHub extends ObserverList<FeedObserver> {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holder-class idiom: the JVM initialises SingletonHolder, and so creates INSTANCE, lazily and
     * once, on the first access to INSTANCE.
     */
    public static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static FeedObserverHub INSTANCE = new FeedObserverHub();
    }

    public static FeedObserverHub getInstance() {
        MethodTrampoline sMethodTrampoline = FeedObserverHub.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // getInstance is static, so the trampoline gets null instead of a receiver, plus an
            // empty argument array.
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 17668, null,
                    new Object[0], FeedObserverHub.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (FeedObserverHub) patchResult.value;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only hub this class creates.
     */
    private FeedObserverHub() {
    }

    public void notifyLoadMore() {
        MethodTrampoline sMethodTrampoline = FeedObserverHub.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17665, this,
                    new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // With no observers registered the loop does nothing; an exception thrown by one observer
        // stops the remaining ones from being notified.
        Iterator<FeedObserver> iterator = items.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLoadMoreRequested();
        }
    }

    public void notifyRefresh() {
        MethodTrampoline sMethodTrampoline = FeedObserverHub.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17667, this,
                    new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        Iterator<FeedObserver> iterator = items.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFeedRefreshed();
        }
    }
}
