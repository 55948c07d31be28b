/*
 * Same pattern as the activity variant but driven by a FragmentManager: resume calls onActivated,
 * pause calls onRefresh, and destroy calls onDeactivated and then removes the entry. Each handler
 * first consults the static trampoline and returns early when it intercepts without passing the
 * call on.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 监听宿主容器 Fragment 的生命周期
 */
public final class FragmentLifeCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Weak-keyed by the watched fragment; a lookup with any other fragment returns null, so events
     * for unrelated fragments reported by the same manager are ignored.
     */
    private Map<Object, LifecycleListener> listeners;

    /**
     * Seeds the single entry; nothing else adds one.
     */
    FragmentLifeCallback(Object key, LifecycleListener listener) {
        this.listeners = new WeakHashMap<>();
        listeners.put(key, listener);
    }


    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17797, this, new Object[]{fm, f}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // The superclass hook runs before the lookup, so it is called even when no listener
        // matches.
        super.onFragmentResumed(fm, f);
        LifecycleListener listener = listeners.get(f);
        if (listener == null) {
            return;
        }
        listener.onActivated();
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17798, this, new Object[]{fm, f}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        super.onFragmentPaused(fm, f);
        LifecycleListener listener = listeners.get(f);
        if (listener == null) {
            return;
        }
        listener.onRefresh();
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17799, this, new Object[]{fm, f}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        super.onFragmentDestroyed(fm, f);
        LifecycleListener listener = listeners.get(f);
        if (listener == null) {
            return;
        }
        listener.onDeactivated();
        // Dropping the entry after onDeactivated means the listener hears of destruction once;
        // nothing here unregisters the callback from the manager.
        listeners.remove(f);
    }
}
