/*
 * Hook that may supply a WebResourceResponse for a request's URL and method; it may return null.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.support.annotation.Nullable;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebResourceInterceptor {
    @Nullable
    WebResourceResponse shouldInterceptRequest(WebView view, String url, String method);
}
