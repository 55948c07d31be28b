package com.norvarel.bridge.function.ad;

import android.view.ViewGroup;

import com.norvarel.bridge.base.commoninterface.IWebView;

/**
 * The web view a bidding ad is shown in.
 */
public interface IBiddingAdWebView extends IWebView {

    ViewGroup getWebHolder();

    void evaluateJavascript(String script);
}
