/*
 * Chrome client for the basic web page that adds nothing to BaseWebChromeClient beyond passing the
 * manager to it.
 */
package com.norvarel.qukan.web.basic;

import com.norvarel.framework.web.base.BaseWebChromeClient;
import com.norvarel.framework.web.base.BaseWebViewManager;

public class BasicWebPageHandler extends BaseWebChromeClient {

    public BasicWebPageHandler(BaseWebViewManager baseWebViewManager) {
        super(baseWebViewManager);
    }
}
