/*
 * A bridge host that also exposes the WebView it serves.
 */
package com.norvarel.framework.web.bridge.basic.jspackage;

import android.webkit.WebView;

/**
 * H5容器接口
 */
public interface WebViewHost extends BridgeHost {
    WebView getWebView();
}
