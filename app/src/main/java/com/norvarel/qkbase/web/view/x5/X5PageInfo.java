/*
 * Web page descriptor whose URL is fixed when it is constructed.
 */
package com.norvarel.qkbase.web.view.x5;

import com.norvarel.framework.x5.base.WebPageInfo;

public class X5PageInfo extends WebPageInfo {
    public X5PageInfo(String url) {
        this.url = url;
    }
}
