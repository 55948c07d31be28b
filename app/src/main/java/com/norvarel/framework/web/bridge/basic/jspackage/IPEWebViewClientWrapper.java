/*
 * Reports page start, page finish, resource loads and both error kinds to an optional
 * WebViewCallback, then lets the superclass handle each event. At page start, the subclass turns
 * the WebView and URL into WebViewParams through parseParams, and the listener receives them as
 * its page handler. At page finish, the listener is told to clear. In every event handler the
 * listener runs before the superclass, so an exception it throws skips the superclass handling.
 * When a static trampoline is installed and takes the call, it replaces a whole method body.
 */
package com.norvarel.framework.web.bridge.basic.jspackage;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norvarel.framework.web.base.WebViewCallback;
import com.norvarel.framework.web.base.WebViewParams;
import com.norvarel.framework.web.bridge.basic.WebViewClientWrapper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public abstract class IPEWebViewClientWrapper extends WebViewClientWrapper {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Every handler checks this for null, so events that arrive before setPageEventListener reach
     * only the superclass.
     */
    private WebViewCallback pageEventListener;

    public void setPageEventListener(WebViewCallback pageEventListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6022, this, new Object[]{pageEventListener}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        this.pageEventListener = pageEventListener;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6023, this, new Object[]{webView, s, bitmap}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        // parseParams runs only when a listener is set, so pages that start without one never
        // build WebViewParams.
        if (pageEventListener != null) {
            pageEventListener.setPageHandler(parseParams(webView,s));
        }
        super.onPageStarted(webView, s, bitmap);
    }

    /**
     * Receives the WebView and starting URL exactly as onPageStarted got them; the result becomes
     * the listener's page handler.
     */
    protected abstract WebViewParams parseParams(WebView webView, String s);

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6024, this, new Object[]{webView, s}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        // Clearing on every finish pairs with the handler installed at page start, so the next
        // page begins from a fresh handler.
        if (pageEventListener != null) {
            pageEventListener.onCleared();
        }
        super.onPageFinished(webView, s);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6025, this, new Object[]{webView, s}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        // Called for each resource the page loads, so the listener should return quickly.
        if (pageEventListener != null) {
            pageEventListener.onLoadResource(webView, s);
        }
        super.onLoadResource(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6026, this, new Object[]{webView, new Integer(i), s, s1}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        // This is the older int-code error callback; the listener receives the same error code,
        // description and failing URL.
        if (pageEventListener != null) {
            pageEventListener.onReceivedError(webView, i, s, s1);
        }
        super.onReceivedError(webView, i, s, s1);
    }

    /**
     * The platform calls this only from API 23 on, which the annotation records. The request and
     * response describe the resource that returned an HTTP error status.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6027, this, new Object[]{webView, webResourceRequest, webResourceResponse}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        if (pageEventListener != null) {
            pageEventListener.onReceivedHttpError(webView,webResourceRequest, webResourceResponse);
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}
