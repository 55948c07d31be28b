package com.norvarel.qukan.web;

import android.view.View;

import com.norvarel.framework.core.service.QkServiceDeclare;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the WebBridgeApis of the open pages (weakly) and finds the one serving a view, so the JS
 * bridge handlers reach the api of their page.
 */
@QkServiceDeclare(api = ViewBinder.class, singleton = true)
public class ViewBinderImpl implements ViewBinder {
    private final List<WeakReference<WebBridgeApi>> bindings = new ArrayList<>();

    @Override
    public synchronized void applyBinding(WebBridgeApi api) {
        if (api == null) {
            return;
        }
        for (Iterator<WeakReference<WebBridgeApi>> it = bindings.iterator(); it.hasNext(); ) {
            WebBridgeApi bound = it.next().get();
            if (bound == null || bound == api) {
                it.remove();
            }
        }
        bindings.add(new WeakReference<>(api));
    }

    @Override
    public synchronized WebBridgeApi findBinding(View targetView) {
        if (targetView == null) {
            return null;
        }
        for (int i = bindings.size() - 1; i >= 0; i--) {
            WebBridgeApi api = bindings.get(i).get();
            if (api != null && api.matchWebview(targetView)) {
                return api;
            }
        }
        return null;
    }

    /**
     * A view finds its own api; any other target (a context or host) gets the api bound last, which
     * belongs to the page in front.
     */
    @Override
    public synchronized WebBridgeApi applyBinding(Object target) {
        if (target instanceof View) {
            return findBinding((View) target);
        }
        for (int i = bindings.size() - 1; i >= 0; i--) {
            WebBridgeApi api = bindings.get(i).get();
            if (api != null) {
                return api;
            }
        }
        return null;
    }

    @Override
    public WebBridgeApi bind(Object host) {
        return applyBinding(host);
    }
}
