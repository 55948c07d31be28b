package com.norvarel.framework.web.bridge.basic.jshandler;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.framework.web.bridge.model.ResponseItem;

/** A bridge API class registered by namespace (ApiHandlerManager.registerApi). */
public abstract class BaseApiHandler extends AbstractApiHandler {
    /** The completion handed to an asynchronous method; its results go back as ResponseItems. */
    public interface Callback extends CompletionHandler<ResponseItem> {
    }
}
