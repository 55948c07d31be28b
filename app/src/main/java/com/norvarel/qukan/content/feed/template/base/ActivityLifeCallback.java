/*
 * Turns Activity lifecycle events into calls on one LifecycleListener stored under a key: resume
 * calls onActivated, pause calls onRefresh, and destroy calls onDeactivated and then drops the
 * entry. Each callback first offers its arguments to the static trampoline when one is set, and
 * returns without running its own body if the result is intercepted and not marked to call the
 * original. Created, started, stopped and save-state events do nothing past that check.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 监听宿主容器 Activity 的生命周期
 */
public final class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all instances and null by default, in which case each callback runs its own body
     * directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Weak keys, so this map does not keep the key alive; lookups pass the Activity itself, so a
     * listener is found only when it was stored under that Activity.
     */
    private Map<Object, LifecycleListener> listeners;

    /**
     * Package-private and the only place an entry is added, so each instance serves a single key.
     */
    ActivityLifeCallback(Object key, LifecycleListener listener) {
        this.listeners = new WeakHashMap<>();
        listeners.put(key, listener);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17736, this, new Object[]{activity, savedInstanceState}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17737, this, new Object[]{activity}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17738, this, new Object[]{activity}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // Registered on the Application, this callback sees every activity; events for any
        // activity without an entry end here.
        LifecycleListener listener = listeners.get(activity);
        if (listener == null) {
            return;
        }
        listener.onActivated();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17739, this, new Object[]{activity}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        LifecycleListener listener = listeners.get(activity);
        if (listener == null) {
            return;
        }
        listener.onRefresh();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17740, this, new Object[]{activity}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17741, this, new Object[]{activity, outState}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17742, this, new Object[]{activity}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        LifecycleListener listener = listeners.get(activity);
        if (listener == null) {
            return;
        }
        // Notify before removing so the listener gets this last event; after removal, further
        // events for this activity find nothing and return early.
        listener.onDeactivated();
        listeners.remove(activity);
    }
}
