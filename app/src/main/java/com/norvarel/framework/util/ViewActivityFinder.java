/*
 * Finds the Activity a View belongs to by unwrapping Context objects: the view's own context is
 * tried first, then its root view's context. Each method first lets the static sMethodTrampoline
 * supply the result. A null view, or context chains that hold no Activity, give null.
 */
package com.norvarel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;

public final class ViewActivityFinder {
    public static MethodTrampoline sMethodTrampoline;
    private static ThreadLocal<Map<View, Fragment>> viewFragments = new ThreadLocal<Map<View, Fragment>>();

    @SuppressWarnings("ConstantConditions")
    public static Activity getActivity(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(9, 5654, null, new Object[]{view}, Activity.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (Activity) methodResult.result;
            }
        }
        if (view == null) return null;
        return findActivity(view, view.getRootView());
    }

    @Nullable
    private static Activity findActivity(View view, View rootView) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(10, 5655, null, new Object[]{view, rootView}, Activity.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (Activity) methodResult.result;
            }
        }
        if (view == null) return null;
        // The root view is tried only when the view's own context chain holds no Activity.
        Activity activity = getActivityFromContext(view.getContext());
        if (activity != null) {
            return activity;
        }
        if (rootView != null) {
            return getActivityFromContext(rootView.getContext());
        }
        return null;
    }

    @Nullable
    private static Activity getActivityFromContext(@Nullable Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(10, 5656, null, new Object[]{context}, Activity.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (Activity) methodResult.result;
            }
        }
        // Recurses through ContextWrapper base contexts until it meets an Activity. Activity is
        // itself a ContextWrapper, so the Activity check must come first. A null context, or a
        // chain ending in a context that is neither, gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
