package com.norvarel.qu.open.web.qruntime;

import com.norvarel.qu.open.web.x5.BaseUrlParams;

/**
 * Request params of a container X5 page.
 */
public class X5UrlParams extends BaseUrlParams {
}
