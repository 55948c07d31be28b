package com.norvarel.bridge.base.commoninterface;

/**
 * A web view that exposes api objects to JavaScript and calls JavaScript handlers.
 */
public interface IWebView {

    void addJavascriptObject(Object object, String namespace);

    void callHandler(String method, Object[] args);
}
