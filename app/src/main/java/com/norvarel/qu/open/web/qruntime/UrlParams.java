package com.norvarel.qu.open.web.qruntime;

import com.norvarel.qu.open.web.base.BaseUrlParams;

/**
 * Request params of a container page.
 */
public class UrlParams extends BaseUrlParams {
}
