/*
 * Turns a page url into WebViewParams for the framework's WebView client wrapper, copying the
 * title and pageType query parameters into a WebPageParams that carries the url itself.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.web.base.WebViewParams;
import com.norvarel.framework.web.bridge.basic.jspackage.IPEWebViewClientWrapper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PageParamsWebViewClient extends IPEWebViewClientWrapper {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected WebViewParams parseParams(WebView webView, String url) {
        MethodBeat.i(8498);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 12659, this, new Object[]{webView, url}, WebViewParams.class);
            if (result.handled && !result.fallThrough) {
                WebViewParams params = (WebViewParams) result.value;
                MethodBeat.o(8498);
                return params;
            }
        }
        // Built before any checks, so each early return still hands back params with the url set,
        // while title and pageType keep their defaults.
        WebPageParams params = new WebPageParams(url);

        if (TextUtils.isEmpty(url)) {
            MethodBeat.o(8498);
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            // Opaque URIs such as a mailto: value have no query part, and Android's
            // getQueryParameter throws on them, so they return early.
            if (uri.isOpaque()) {
                MethodBeat.o(8498);
                return params;
            }
            // A parameter absent from the url gives null, so "page?title=Home" yields title "Home"
            // and a null pageType.
            params.title = uri.getQueryParameter("title");
            params.pageType = uri.getQueryParameter("pageType");
        } catch (Throwable e) {
            // unparsable url: keep the defaults
        }
        MethodBeat.o(8498);
        return params;
    }

}
