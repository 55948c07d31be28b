package com.norvarel.bridge.function.ad;

import android.view.ViewGroup;

import com.norvarel.bridge.base.apimodel.CompletionHandler;

/**
 * Shows native CPC banner and video ads for a page; loaded by class name in BridgeServices.
 */
public interface ICpcNativeProvider {

    void showCPCBannerAD(String params, ViewGroup rootView, ICpcNativeAdInteractionActivity activity,
                         CompletionHandler handler);

    void showCPCVideoAD(String params, ViewGroup rootView, ICpcNativeAdInteractionActivity activity,
                        CompletionHandler handler);

    void hideBannerAd(String params, CompletionHandler handler);
}
