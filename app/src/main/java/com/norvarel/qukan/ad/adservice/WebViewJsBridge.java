/*
 * Adapts an Android WebView to the ad library's ICh4omeLike interface, so every script or page URL
 * the library asks to load goes straight to that WebView. wrap is the only way to build one. Both
 * wrap and loadJs yield to sMethodTrampoline when it is set and intercepts without requesting the
 * original.
 */
package com.norvarel.qukan.ad.adservice;

import android.webkit.WebView;

import com.elvenor.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class WebViewJsBridge implements ICh4omeLike {
    public static MethodTrampoline sMethodTrampoline;
    private final WebView webView;

    private WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    public static ICh4omeLike wrap(WebView webView) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15632, null, new Object[]{webView}, ICh4omeLike.class);
            if (result.intercepted && !result.callOriginal) {
                return (ICh4omeLike) result.returnValue;
            }
        }
        return new WebViewJsBridge(webView);
    }


    @Override
    public void loadJs(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15631, this, new Object[]{url}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The string is passed to loadUrl unchanged.
        webView.loadUrl(url);
    }
}
