/*
 * Adapts X5 WebView lifecycle, navigation, resource and error callbacks onto a BaseWebViewManager.
 * Page start and finish for HTTP URLs, errors and HTTP errors are forwarded to the manager.
 * Navigation is decided by an AbsUrlRewriter. Resource requests are answered first from offline
 * resources and then by a shared interceptor. Every overridden method first offers the call to the
 * static sMethodTrampoline hook, and runs its own body only when the hook is absent or does not
 * claim the call. createPageRequest and createUrlRewriter are the factory points the callbacks
 * use, so a subclass can change what they build.
 */
package com.norvarel.framework.x5.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.x5.cache.OfflineResourceLoader;
import com.norvarel.framework.x5.cache.WebResourceInterceptor;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 只负责WebView的基础生命周期事件回调，
 * 出现新需求时优先考虑继承
 *
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * Shared by all instances. When set, each method passes it a fixed method id, this and its
     * arguments (primitives boxed), and returns the hook's result instead of running its own body,
     * but only if that result is patched and not a fallback. While it is null, every method runs
     * its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Receives the forwarded callbacks. It is used without a null check, so it must be non-null
     * before the WebView starts calling this client.
     */
    protected BaseWebViewManager manager;

    public BaseWebViewClient(BaseWebViewManager manager) {
        this.manager = manager;
    }

    protected WebPageInfo createPageRequest(String url) {
        // Read into a local so that the null check and the invoke see the same reference even if
        // the static field is reassigned in between.
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 6325, this, new Object[]{url},
                    WebPageInfo.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (WebPageInfo) trampolineResult.result;
            }
        }
        WebPageInfo info = new WebPageInfo();
        info.url = url;
        return info;
    }

    /**
     * Called afresh on each shouldOverrideUrlLoading(WebView, String), so every navigation gets a
     * new rewriter. The default one is constructed with a null argument.
     */
    protected AbsUrlRewriter createUrlRewriter() {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 6327, this, new Object[0],
                    AbsUrlRewriter.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (AbsUrlRewriter) trampolineResult.result;
            }
        }
        return new AbsUrlRewriter(null);
    }

    /**
     * Non-HTTP URLs, as judged by manager.isHttpUrl, skip both the manager and the superclass. For
     * HTTP URLs the manager is told first, with a WebPageInfo from createPageRequest, and only
     * then does the base class run.
     */
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6328, this,
                    new Object[]{webView, s, bitmap}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        if (!manager.isHttpUrl(s)) {
            return;
        }
        manager.onPageStarted(webView, s, createPageRequest(s));
        super.onPageStarted(webView, s, bitmap);
    }

    /**
     * Uses the same HTTP-only filter as onPageStarted, so a page whose start was skipped never
     * reports finishing to the manager either.
     */
    @Override
    public void onPageFinished(WebView webView, String s) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6329, this, new Object[]{webView, s},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        if (!manager.isHttpUrl(s)) {
            return;
        }
        manager.onPageFinished(webView, s);
        super.onPageFinished(webView, s);
    }

    /**
     * Every loaded resource URL, with no HTTP filter, is passed to the manager's onReceivedTitle
     * before the base behaviour runs.
     */
    @Override
    public void onLoadResource(WebView webView, String s) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6330, this, new Object[]{webView, s},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        manager.onReceivedTitle(webView, s);
        super.onLoadResource(webView, s);
    }

    /**
     * Only logs b and the URL, then defers to the base class; the manager is not involved.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6331, this,
                    new Object[]{webView, s, new Boolean(b)}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        AppLog.log("doUpdateVisitedHistory: " + b + ", " + s);
        super.doUpdateVisitedHistory(webView, s, b);
    }

    /**
     * Takes the URL out of the request and delegates to the String overload. URL rewriting and
     * that overload's own hook check therefore apply to both entry points, unless a hook claims
     * this call first and bypasses both.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6332, this,
                    new Object[]{webView, webResourceRequest}, boolean.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (Boolean) trampolineResult.result;
            }
        }
        String url = webResourceRequest.getUrl().toString();
        return shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6333, this, new Object[]{webView, url},
                    boolean.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (Boolean) trampolineResult.result;
            }
        }
        // The rewriter decides. Open returns true, so the WebView does not load the URL itself.
        // Self loads it explicitly in this WebView and also returns true. Any other status returns
        // false so the WebView loads the URL normally, and so does an exception from building or
        // consulting the rewriter, which is logged.
        try {
            final AbsUrlRewriter rewriter = createUrlRewriter();
            final AbsUrlRewriter.LoadingStatus status = rewriter.resolveLoadingStatus(url);
            switch (status) {
                case Open:
                    return true;
                case Self:
                    webView.loadUrl(url);
                    return true;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Offline resources take priority: a non-null offline response is returned as is. Otherwise
     * the shared WebResourceInterceptor gets the manager, view and URL, and its result, which may
     * be null, is what the WebView receives. A null result lets the WebView fetch the resource
     * itself.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6334, this, new Object[]{webView, url},
                    WebResourceResponse.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        WebResourceResponse resourceResponse = OfflineResourceLoader.getOfflineResponse(webView.getContext(), url);
        if (resourceResponse != null) {
            return resourceResponse;
        }
        return WebResourceInterceptor.getInstance().interceptUrl(manager, webView, url);
    }

    /**
     * Same order as the String overload. The offline lookup is keyed by the request URL as a
     * string, and the whole request is passed to the interceptor's interceptRequest.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6335, this, new Object[]{view, request},
                    WebResourceResponse.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        WebResourceResponse resourceResponse = OfflineResourceLoader.getOfflineResponse(view.getContext(), request.getUrl().toString());
        if (resourceResponse != null) {
            return resourceResponse;
        }
        return WebResourceInterceptor.getInstance().interceptRequest(manager, view, request);
    }

    /**
     * Older error callback carrying code i and two strings; the manager hears of it before the
     * base class does.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6336, this,
                    new Object[]{webView, new Integer(i), s, s1}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        manager.onReceivedError(webView, i, s, s1);
        super.onReceivedError(webView, i, s, s1);
    }

    /**
     * Unlike the four-argument overload, this request-based error callback does not notify the
     * manager and only runs the base behaviour.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6337, this,
                    new Object[]{view, request, error}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * HTTP error responses go to the manager's onInterceptResponse together with their request,
     * then to the base class.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6338, this,
                    new Object[]{view, request, errorResponse}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        manager.onInterceptResponse(view, request, errorResponse);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Never calls the superclass. Unless the hook claims the call, the handler is cancelled for
     * every SSL error, whatever its kind.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        MethodTrampoline sMethodTrampoline = BaseWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6339, this,
                    new Object[]{webView, sslErrorHandler, sslError}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
        // Reject pages whose certificate fails validation
        sslErrorHandler.cancel();
    }

}
