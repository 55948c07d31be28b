/*
 * A bridge host that also exposes the X5 WebView it runs in.
 */
package com.norvarel.framework.x5.bridge.base.jspackage;

import com.norvarel.framework.web.bridge.basic.jspackage.BridgeHost;
import com.tencent.smtt.sdk.WebView;

public interface JsPackageHost extends BridgeHost {
    WebView getWebView();
}
