package com.norvarel.framework.web.pool;

import android.webkit.WebView;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.web.support.WebTemplateCache;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Handles the result of fetching content for one page URL in a WebView, backed by
 * WebTemplateCache. On success it merges the content through replaceTemplateContent on the calling
 * thread and posts a WebTemplateCacheLoadTask with the result through ThreadHelper. On failure it
 * asks the WebView to load the URL directly. The posted task reads pageLoader, cache, url and
 * webView back from this object, so these fields act as shared state between the two.
 */
public class WebTemplateCacheLoadCallback implements LoadCallback {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final PageLoader pageLoader;
    final WebTemplateCache cache;
    final String url;
    final WebView webView;

    /**
     * The parameters are renamed to the url and webView fields that the posted task later reads.
     */
    WebTemplateCacheLoadCallback(final PageLoader pageLoader, final WebTemplateCache cache, final String pageUrl, final WebView currentWebView) {
        this.pageLoader = pageLoader;
        this.cache = cache;
        url = pageUrl;
        webView = currentWebView;
    }

    @Override
    public void onSuccess(final String content) {
        MethodTrampoline trampoline = WebTemplateCacheLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6199, this, new Object[]{content}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The merge runs on the thread that delivers onSuccess, and only the WebView load is
        // posted. A null or empty merge result makes the task load url instead.
        final String htmlContent = cache.replaceTemplateContent(url, content);
        ThreadHelper.post(new WebTemplateCacheLoadTask(this, htmlContent));
    }

    @Override
    public void onFailed(String errorMessage) {
        MethodTrampoline trampoline = WebTemplateCacheLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6200, this, new Object[]{errorMessage}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // On failure the page is loaded from its URL right away, on the calling thread, without
        // posting.
        pageLoader.loadWithUrl(webView, url);
    }
}
