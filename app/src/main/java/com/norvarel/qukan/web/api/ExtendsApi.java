package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.web.bridge.AbstractApiHandler;

/** Calls added by extensions, in the unnamed namespace (JSApiManager.nameSpace); none in this version. */
@JavascriptNameSpace
public class ExtendsApi extends AbstractApiHandler {
}
