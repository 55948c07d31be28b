/*
 * Implements every abstract WebViewCallback method with an empty body, so a class extending it
 * overrides only the callbacks it needs; the interface's default onScroll is inherited unchanged.
 * Each method's only action is to offer the call to the static sMethodTrampoline hook when one is
 * set, passing a fixed method id, this and its boxed arguments. Whether or not the hook claims the
 * call, the method then ends, so any effect comes from the hook alone.
 */
package com.norvarel.framework.x5.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * 空实现，方便WebManager子类实现
 *
 */
public class NoOpWebViewCallback implements WebViewCallback {
    /**
     * Shared by all instances. While it is null every callback here is a pure no-op. A subclass
     * that overrides a method but calls super still goes through this hook check.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onReady() {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6375, this, new Object[0], void.class);
            // The patched and fallback test makes no difference in these void methods: both paths
            // return right away and the hook's result is discarded.
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * The four ints are boxed as Integers in the order l, t, oldl, oldt before being handed to the
     * hook.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6380, this,
                    new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * The scroll offsets are boxed as Integers and the clamp flags as Booleans, keeping the
     * parameter order.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6381, this,
                    new Object[]{new Integer(scrollX), new Integer(scrollY), new Boolean(clampedX), new Boolean(clampedY)},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * The WebPageInfo is passed to the hook as the same reference it arrived as, not a copy.
     */
    @Override
    public void onRequestStarted(WebPageInfo pageRequest) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6374, this, new Object[]{pageRequest},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * Progress i is boxed and placed after the WebView in the argument array.
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6377, this,
                    new Object[]{webView, new Integer(i)}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * Error code i is boxed; the two strings go to the hook as they are.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6383, this,
                    new Object[]{webView, new Integer(i), s, s1}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * The request and error response are passed through unchanged; nothing is read from them here.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6385, this,
                    new Object[]{view, request, errorResponse}, void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * Receives only the view and URL, with no page descriptor; the descriptor arrives separately
     * through onRequestStarted.
     */
    @Override
    public void onPageStarted(WebView webView, String s) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6376, this, new Object[]{webView, s},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

    /**
     * The last no-op callback, following the same hook-then-return pattern as the others.
     */
    @Override
    public void onPageFinished(WebView webView, String s) {
        MethodTrampoline sMethodTrampoline = NoOpWebViewCallback.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6378, this, new Object[]{webView, s},
                    void.class);
            if (trampolineResult.patched && !trampolineResult.fallback) {
                return;
            }
        }
    }

}
