package com.norvarel.qu.open;

/**
 * Lets the app register its own bridge APIs with the web container: once, on the first web
 * page, and again on every web page.
 */
public interface BizBridgeRegisterInterface {
    void registerOnceWhenEnterWebView();

    void registerEveryTimeWhenEnterWebView();
}
