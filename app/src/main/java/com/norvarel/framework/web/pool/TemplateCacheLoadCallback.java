/*
 * Handles the result of fetching content for one page URL in a WebView. On success it renders the
 * content through TemplateCache on the calling thread, then hands the load to ThreadHelper.post as
 * a TemplateCacheLoadTask. On failure it asks the WebView to load the URL directly. The posted
 * task reads pageLoader, controller, url and webView back from this object, so these fields must
 * stay set for the task's lifetime.
 */
package com.norvarel.framework.web.pool;

import android.webkit.WebView;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.web.support.TemplateCache;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TemplateCacheLoadCallback implements LoadCallback {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final PageLoader pageLoader;
    final TemplateCache controller;
    final String url;
    final WebView webView;

    /**
     * All four values are kept as they are and shared with the task that onSuccess posts.
     */
    TemplateCacheLoadCallback(final PageLoader pageLoader, final TemplateCache controller, final String url, final WebView webView) {
        this.pageLoader = pageLoader;
        this.controller = controller;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void onSuccess(final String content) {
        MethodTrampoline trampoline = TemplateCacheLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6202, this, new Object[]{content}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Rendering happens before posting. If the rendered result is null or empty, the posted
        // task falls back to loading url, the same as onFailed.
        final String htmlContent = controller.renderTemplate(url, content);
        ThreadHelper.post(new TemplateCacheLoadTask(this, htmlContent));
    }

    @Override
    public void onFailed(String errorMessage) {
        MethodTrampoline trampoline = TemplateCacheLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6203, this, new Object[]{errorMessage}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The same fallback the task uses for empty HTML, but run directly on the calling thread
        // rather than posted.
        pageLoader.loadWithUrl(webView, url);
    }
}
