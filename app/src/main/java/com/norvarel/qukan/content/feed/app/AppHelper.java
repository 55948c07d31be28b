/*
 * Static helpers for app-wide state: whether the build is a debug build, the application context
 * from App, and the Activity behind a Context. Each method first offers the call to the shared
 * trampoline. It runs its own body only when no trampoline is set, or when the trampoline does not
 * handle the call, or when it asks for fallback.
 */
package com.norvarel.qukan.content.feed.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 全局小状态
 *
 */
public class AppHelper {
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isDebugBuild() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 17368, null, new Object[0], boolean.class);
            if (invoke.handled && !invoke.fallback) {
                return (Boolean) invoke.result;
            }
        }
        return App.isDebug();
    }

    public static ContextWrapper getAppContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 17370, null, new Object[0], ContextWrapper.class);
            if (invoke.handled && !invoke.fallback) {
                return (ContextWrapper) invoke.result;
            }
        }
        return App.get();
    }

    @Nullable
    public static Activity findActivity(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 17371, null, new Object[]{context}, Activity.class);
            if (invoke.handled && !invoke.fallback) {
                return (Activity) invoke.result;
            }
        }
        // Walks the wrapper chain through getBaseContext and re-enters findActivity, and so the
        // trampoline, at each level. For example, a ContextWrapper around an Activity yields that
        // Activity. A null context, or a chain that ends in a Context that is neither an Activity
        // nor a wrapper, yields null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
