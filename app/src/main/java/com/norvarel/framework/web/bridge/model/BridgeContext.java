package com.norvarel.framework.web.bridge.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公共变量 Context
 */
public class BridgeContext {
    public static MethodTrampoline sMethodTrampoline;
    public Activity activity;
    /**
     * ConcurrentHashMap rejects null keys and null values, so both must be present when a handler
     * is registered.
     */
    public Map<String, CompletionHandler<?>> completionHandlers = new ConcurrentHashMap<>();
    public View view;
    /**
     * The same view, for the API classes that read it under this name, with the page host (the
     * WebViewHost / JS package) and its context; filled from view when not set (fillFromView).
     */
    public View webView;
    public Object host;
    public Context context;

    public Activity getActivity() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6053, this, new Object[0], Activity.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Activity) patchResult.value;
            }
        }
        // A set view wins: on each call its context replaces any assigned activity. That context
        // must be an Activity, or the cast throws.
        if (view != null)
            activity = (Activity) view.getContext();
        return activity;
    }

    /** Fills webView, host and context from view where they are not set yet. */
    public void fillFromView() {
        if (view == null) return;
        if (webView == null) webView = view;
        if (host == null) host = view;
        if (context == null) context = view.getContext();
    }
}
