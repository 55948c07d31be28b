package com.norvarel.framework.web.bridge.basic.jshandler;

/** Makes the adapter for one namespace's handler; null when the namespace is not its own. */
public interface ApiHandlerAdapterFactory {
    ApiHandlerAdapter create(String handlerName);
}
