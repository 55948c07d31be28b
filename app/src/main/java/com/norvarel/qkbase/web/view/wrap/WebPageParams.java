/*
 * Creates WebViewParams for one page, storing the given url in the inherited field.
 */
package com.norvarel.qkbase.web.view.wrap;

import com.norvarel.framework.web.base.WebViewParams;

public class WebPageParams extends WebViewParams {
    public WebPageParams(String url) {
        this.url = url;
    }
}
