/*
 * Forwards WebView progress and title updates to an optional WebViewCallback, then passes them on
 * to the superclass handling. The listener is set through setPageEventListener and may be null; in
 * that case only the superclass runs. The listener is always called before the superclass, so an
 * exception it throws skips the superclass handling. When a static trampoline is installed and
 * takes the call, it replaces the whole method body, including the superclass call.
 */
package com.norvarel.framework.web.bridge.basic.jspackage;

import android.support.annotation.Keep;
import android.webkit.WebView;

import com.norvarel.framework.web.base.WebViewCallback;
import com.norvarel.framework.web.bridge.basic.WebChromeClientWrapper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class IPEWebChromeClientWrapper extends WebChromeClientWrapper {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Stays null until setPageEventListener is called; each later call replaces it.
     */
    private WebViewCallback pageEventListener;

    /**
     * One listener serves both callbacks; passing null turns forwarding off.
     */
    public void setPageEventListener(WebViewCallback pageEventListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6019, this, new Object[]{pageEventListener}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        this.pageEventListener = pageEventListener;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6020, this, new Object[]{webView, new Integer(i)}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        // The listener gets the same progress value the WebView reports, on its 0 to 100 scale,
        // before the superclass sees it.
        if(pageEventListener != null) {
            pageEventListener.onProgressChanged(webView, i);
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6021, this, new Object[]{webView, s}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        if(pageEventListener != null) {
            pageEventListener.onReceivedTitle(webView, s);
        }
        super.onReceivedTitle(webView, s);
    }
}
