/*
 * Holds a BaseFeedItem weakly so the holder never keeps the item alive on its own; subclasses read
 * it through getReferent, which yields null once the item is collected or clear has run.
 */
package com.norvarel.qukan.content.feed.template.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 对 BaseFeedItem 的弱引用持有类
 */
public abstract class WeakHolder {
    public static MethodTrampoline sMethodTrampoline;

    private Reference<BaseFeedItem> ref;

    public WeakHolder(BaseFeedItem item) {
        // A null item leaves the reference null instead of wrapping null.
        this.ref = item == null ? null : new WeakReference<>(item);
    }

    public BaseFeedItem getReferent() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17734, this, new Object[0], BaseFeedItem.class);
            if (__result.intercepted && !__result.callOriginal) return (BaseFeedItem) __result.result;
        }
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    public void clear() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17735, this, new Object[0], Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        if (ref != null) {
            ref.clear();
        }
        // Also drops the reference object, so later getReferent calls return null at once without
        // consulting it.
        ref = null;
    }
}
