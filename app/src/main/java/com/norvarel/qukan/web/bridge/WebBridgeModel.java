/*
 * Bridge context that also carries a page type, which stays unKnown until something assigns the
 * public field.
 */
package com.norvarel.qukan.web.bridge;

import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.web.model.WebPageType;

public class WebBridgeModel extends BridgeContext {

    public static MethodTrampoline sMethodTrampoline;
    public  WebPageType pageType = WebPageType.unKnown;
}
