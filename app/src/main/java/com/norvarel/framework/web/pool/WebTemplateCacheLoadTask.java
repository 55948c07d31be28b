/*
 * Carries the HTML built by WebTemplateCacheLoadCallback and, when run, chooses between loading it
 * as data and loading the page URL. The WebView, loader, cache and fallback URL all come from the
 * parent callback.
 */
package com.norvarel.framework.web.pool;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Performs the WebView load once posted by WebTemplateCacheLoadCallback.
 */
public class WebTemplateCacheLoadTask implements Runnable {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final WebTemplateCacheLoadCallback parent;
    final String htmlContentOrUrl;

    WebTemplateCacheLoadTask(WebTemplateCacheLoadCallback parent, String htmlContentOrUrl) {
        this.parent = parent;
        this.htmlContentOrUrl = htmlContentOrUrl;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = WebTemplateCacheLoadTask.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6201, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The base URL is read from cache.getCurrentUrl() when the task runs, which need not be
        // parent.url. Empty or null HTML falls back to parent.url, because loadWithData would
        // otherwise log the empty data and load nothing.
        if (!TextUtils.isEmpty(htmlContentOrUrl)) {
            parent.pageLoader.loadWithData(parent.webView, parent.cache.getCurrentUrl(), htmlContentOrUrl);
        } else {
            parent.pageLoader.loadWithUrl(parent.webView, parent.url);
        }
    }
}
