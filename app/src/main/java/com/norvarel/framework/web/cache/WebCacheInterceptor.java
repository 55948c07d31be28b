/*
 * Decides whether a WebView resource request is answered from the page cache. There are two entry
 * points, one for a plain URL string and one for an API 21 request object. Both first ask the
 * manager whether the string is a URL, then share interceptUri, which consults a fresh
 * WebPageCache only while the manager reports loading enabled and an invalidated state. A null
 * result lets the WebView load the resource itself. Each method defers first to the static
 * trampoline when it returns a supported, non-pass-through result.
 */
package com.norvarel.framework.web.cache;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Webview缓存拦截器
 */
public class WebCacheInterceptor {
    /**
     * Private, so instances come only from getInstance.
     */
    private WebCacheInterceptor() {
    }

    private static WebCacheInterceptor instance;
    public static MethodTrampoline sMethodTrampoline;

    public static WebCacheInterceptor getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 6084, null, new Object[0],
                    WebCacheInterceptor.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebCacheInterceptor) trampolineResult.result;
            }
        }
        // Created lazily on the first call and returned on every later one.
        if (instance == null) {
            instance = new WebCacheInterceptor();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse interceptUrl(BaseWebViewManager manager, WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6085, this, new Object[]{manager, view, url},
                    WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        // Strings the manager does not accept as URLs are never parsed or looked up.
        if (!manager.isUrl(url)) {
            return null;
        }
        return interceptUri(manager, view, Uri.parse(url));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(BaseWebViewManager manager, WebView view, WebResourceRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6086, this,
                    new Object[]{manager, view, request}, WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        // The request's Uri is turned into a string only for the manager's check; the Uri itself
        // is passed on unchanged.
        if (!manager.isUrl(request.getUrl().toString())) {
            return null;
        }
        return interceptUri(manager, view, request.getUrl());
    }

    public WebResourceResponse interceptUri(final BaseWebViewManager manager, final WebView view, final Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6088, this, new Object[]{manager, view, uri},
                    WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        // Both flags must hold; otherwise the cache is never touched and the request proceeds
        // normally.
        if (manager.isLoadingEnabled() && manager.isInvalidated()) {
            WebPageCache cache = WebPageCache.getInstance();
            // shouldIntercept must run before getResponse because it stores the uri and resource
            // name that getResponse reads.
            if (!cache.shouldIntercept(uri)) {
                return null;
            }
            // This can still be null when the content is not cached yet; in that case a download
            // has been started and the WebView loads the resource itself.
            return cache.getResponse();
        }
        return null;
    }
}
