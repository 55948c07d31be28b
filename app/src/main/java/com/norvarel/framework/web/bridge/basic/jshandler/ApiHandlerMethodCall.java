package com.norvarel.framework.web.bridge.basic.jshandler;

import com.norvarel.framework.web.bridge.model.ResponseItem;

/** Calls one bridge method of a handler with the page's arguments. */
public interface ApiHandlerMethodCall {
    ResponseItem call(BaseApiHandler handler, CallParams callParams);
}
