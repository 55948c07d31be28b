/*
 * WebViewParams with nothing added; BasicWebViewConfig returns a new one for each page.
 */
package com.norvarel.qukan.web.model;

import com.norvarel.framework.web.base.WebViewParams;

public class DefaultWebModel extends WebViewParams {

}
