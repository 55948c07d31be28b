/*
 * Fans one visibility change out to a list of VisibilityCallback objects, kept in insertion order
 * without duplicates. Each public method first offers the call to the static trampoline when one
 * is set, and returns early if the call is intercepted and not passed on.
 */
package com.norvarel.qukan.content.feed.template.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于向已注册的回调分发可见性变化
 */
public class CompositeListener implements VisibilityCallback {

    public static MethodTrampoline sMethodTrampoline;

    private List<VisibilityCallback> callbacks;

    public CompositeListener() {
        callbacks = new ArrayList<>();
    }

    public void addCallback(VisibilityCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17743, this, new Object[]{callback}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // Membership uses equals, so adding the same callback twice keeps a single entry and it is
        // notified once per change.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
    }

    public void removeCallback(VisibilityCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17744, this, new Object[]{callback}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        callbacks.remove(callback);
    }


    private List<VisibilityCallback> pending = new ArrayList<>();

    @Override
    public void onVisibilityChanged(boolean userVisible) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17745, this, new Object[]{new Boolean(userVisible)}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }

        // Iterates over a copy, so a callback that adds or removes callbacks during dispatch does
        // not disturb this loop; such changes take effect from the next change on.
        List<VisibilityCallback> pending = new ArrayList<>(callbacks);
        for (VisibilityCallback listener : pending) {
            listener.onVisibilityChanged(userVisible);
        }
        pending.clear();
    }
}
