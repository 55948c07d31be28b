package com.norvarel.qu.open.web.qruntime.wrapper;

import com.norvarel.qu.open.web.x5.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.x5.BaseWebViewManager;

/**
 * The container's default X5 chrome client.
 */
public class X5WebChromeClientWrapper extends BaseWebChromeClientWrapper {
    public X5WebChromeClientWrapper(BaseWebViewManager manager) {
        super(manager);
    }
}
