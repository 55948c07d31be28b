/*
 * Forwards page lifecycle and error events from an X5 WebViewClientWrapper to an optional
 * WebViewCallback, and calls the parent's handling after the listener. Subclasses supply
 * parseParams, which turns a WebView and a URL into the WebPageInfo passed to onRequestStarted
 * when a page begins loading. The listener's callbacks do not match the client events by name:
 * page finish triggers onReady, while each loaded resource triggers the listener's onPageFinished.
 * Each method first defers to sMethodTrampoline when it is set. A handled, non-passThrough result
 * skips both the listener and the parent.
 */
package com.norvarel.framework.x5.bridge.base.jspackage;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;

import com.norvarel.framework.x5.base.WebPageInfo;
import com.norvarel.framework.x5.base.WebViewCallback;
import com.norvarel.framework.x5.base.WebViewClientWrapper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

@Keep
public abstract class IPEWebViewClientWrapper extends WebViewClientWrapper {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds a single listener; null disables forwarding, and parseParams is then never called.
     */
    private WebViewCallback pageEventListener;

    public void setPageEventListener(WebViewCallback listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6594, this, new Object[]{listener}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        this.pageEventListener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6595, this, new Object[]{webView, url, favicon}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            // parseParams runs only when a listener is set, once per page start.
            pageEventListener.onRequestStarted(parseParams(webView, url));
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6596, this, new Object[]{webView, url}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            // onReady takes no arguments, so the listener learns nothing here about which URL
            // finished.
            pageEventListener.onReady();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6597, this, new Object[]{webView, url}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            // The WebView fires this once per resource, so the listener's onPageFinished may run
            // many times for a single page.
            pageEventListener.onPageFinished(webView, url);
        }
        super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6598, this, new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            pageEventListener.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6599, this, new Object[]{view, request, errorResponse}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            pageEventListener.onReceivedHttpError(view, request, errorResponse);
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Receives every URL that starts loading while a listener is set, and its result goes straight
     * to the listener.
     */
    protected abstract WebPageInfo parseParams(WebView webView, String url);
}
