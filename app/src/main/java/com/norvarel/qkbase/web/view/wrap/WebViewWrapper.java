/*
 * Contract for a WebView wrapper: attach the view, invoke a handler by function name with
 * arguments, set page callbacks and a URL rewriter, and release through recycle; the interceptor
 * methods are deprecated.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.view.View;

import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.framework.web.base.WebViewCallbacks;

public interface WebViewWrapper {

    void attachView(View webView);

    @Deprecated
    void setResourceInterceptor(WebResourceInterceptor interceptor);

    @Deprecated
    boolean removeResourceInterceptor(WebResourceInterceptor interceptor);

    void callHandler(String function, Object[] args);

    void recycle();
    void setPageEventListener(WebViewCallbacks callbacks);

    void setUrlRewriter(WebUrlReWriter urlReWriter);
}
