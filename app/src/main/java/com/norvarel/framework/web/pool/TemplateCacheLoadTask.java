/*
 * Carries the HTML that TemplateCacheLoadCallback rendered and, when run, picks which load to
 * perform. Non-empty HTML is loaded as data, otherwise the page URL is loaded. All other inputs
 * are read from the parent callback's fields at run time.
 */
package com.norvarel.framework.web.pool;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Performs the WebView load once posted by TemplateCacheLoadCallback.
 */
public class TemplateCacheLoadTask implements Runnable {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final TemplateCacheLoadCallback parent;
    final String htmlContentOrUrl;

    TemplateCacheLoadTask(TemplateCacheLoadCallback parent, String htmlContentOrUrl) {
        this.parent = parent;
        this.htmlContentOrUrl = htmlContentOrUrl;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = TemplateCacheLoadTask.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6204, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // For non-empty HTML, the base URL comes from controller.getCurrentUrl() at run time, not
        // from parent.url. Null or empty HTML loads parent.url instead, because loadWithData would
        // ignore empty data and load nothing.
        if (!TextUtils.isEmpty(htmlContentOrUrl)) {
            parent.pageLoader.loadWithData(parent.webView, parent.controller.getCurrentUrl(), htmlContentOrUrl);
        } else {
            parent.pageLoader.loadWithUrl(parent.webView, parent.url);
        }
    }
}
