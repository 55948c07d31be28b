package com.norvarel.bridge.function.ad;

import com.norvarel.bridge.base.apimodel.CompletionHandler;

/**
 * Shows and hides bidding ads for a page; loaded by class name in BridgeServices.
 */
public interface IBiddingAdProvider {

    void showBiddingAd(String params, IBiddingAdWebView webView, CompletionHandler handler);

    void hideBiddingAd(String params, IBiddingAdWebView webView, CompletionHandler handler);
}
