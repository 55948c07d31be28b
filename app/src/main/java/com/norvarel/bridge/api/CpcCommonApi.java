package com.norvarel.bridge.api;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.IBiddingAdWebView;
import com.norvarel.bridge.function.ad.ICpcNativeAdInteractionActivity;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CpcCommonApi extends AbstractApiHandler {
  @JavascriptApi public void asyncGet(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        client.asyncGet(requestParam.toString());
      }
    }
  }

  @JavascriptApi public void isDeeplinkReachable(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        String response = client.isDeeplinkReachable(requestParam.toString());
        handler.complete(getResp(response));
      }
    }
  }

  @JavascriptApi public void getDeviceInfo(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String response = client.getDeviceInfo();
      handler.complete(getResp(response));
    }
  }

  @JavascriptApi public void dp2px(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        String response = client.dp2px(requestParam.toString());
        handler.complete(getResp(response));
      }
    }
  }

  @JavascriptApi public void getImsi(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      JSONObject json = new JSONObject();
      try {
        json.put("Imsi", client.getImsi());
        handler.complete(getResp(json.toString()));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @JavascriptApi public void getInstalledPkg(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String response = client.getInstalledPkg();
      handler.complete(getResp(response));
    }
  }

  //-----------------------------------------------------本地广告--------------------------------

  @JavascriptApi public void showCPCBannerAD(Object params, CompletionHandler handler){
    HybridContext hybridContext = getHybridContext();
    if (hybridContext == null) {
      return;
    }
    if (params == null) {
      return;
    }
    String requestParam = ((JSONObject) params).toString();
    Activity activity = hybridContext.getActivity();

    ICpcNativeProvider cpcNativeProvider = BridgeServices.getCpcNativeProvider();
    if (cpcNativeProvider != null && activity != null && activity instanceof ICpcNativeAdInteractionActivity) {
      ICpcNativeAdInteractionActivity interactionActivity = (ICpcNativeAdInteractionActivity) activity;

      cpcNativeProvider.showCPCBannerAD(
          requestParam,
          interactionActivity.getRootView(),
          interactionActivity,
          handler);
      Log.d("cpcNativeAdApi","hasCall showCPCBannerAD "+System.currentTimeMillis());
    }
  }

  @JavascriptApi public void showCPCVideoAD(Object params, CompletionHandler handler){
    HybridContext hybridContext = getHybridContext();
    if (hybridContext == null) {
      return;
    }
    if (params == null) {
      return;
    }

    String requestParam = ((JSONObject) params).toString();
    Activity activity = hybridContext.getActivity();

    ICpcNativeProvider cpcNativeProvider = BridgeServices.getCpcNativeProvider();
    if (cpcNativeProvider != null && activity != null && activity instanceof ICpcNativeAdInteractionActivity) {
      ICpcNativeAdInteractionActivity interactionActivity = (ICpcNativeAdInteractionActivity) activity;
      cpcNativeProvider.showCPCVideoAD(
          requestParam,
          interactionActivity.getRootView(),
          interactionActivity,
          handler
      );
      Log.d("cpcNativeAdApi","hasCall showCPCVideoAD "+System.currentTimeMillis());
    }
  }

  @JavascriptApi public void hideCPCBannerAD(Object params, CompletionHandler handler){
    if(params == null) {
      return;
    }

    JSONObject requestParam= (JSONObject) params;

    ICpcNativeProvider cpcNativeProvider = BridgeServices.getCpcNativeProvider();
    if (cpcNativeProvider != null) {
      cpcNativeProvider.hideBannerAd(requestParam.toString(), handler);
    }
  }

  //-----------------------------------------------------竞价广告--------------------------------

  @JavascriptApi public void showBiddingAd(Object params, CompletionHandler handler){
    HybridContext hybridContext = getHybridContext();
    if (hybridContext == null) {
      return;
    }
    if (params == null) {
      return;
    }
    String requestParam = ((JSONObject) params).toString();
    View webView = hybridContext.getWebView();

    IBiddingAdProvider biddingAdProvider = BridgeServices.getBiddingAdProvider();
    if (biddingAdProvider != null && webView instanceof IBiddingAdWebView) {
      IBiddingAdWebView iBiddingAdWebView = (IBiddingAdWebView) webView;

      biddingAdProvider.showBiddingAd(
          requestParam,
          iBiddingAdWebView,
      handler);
    }
  }

  @JavascriptApi public void hideBiddingAd(Object params, CompletionHandler handler){
    HybridContext hybridContext = getHybridContext();
    if (hybridContext == null) {
      return;
    }
    if (params == null) {
      return;
    }
    String requestParam = ((JSONObject) params).toString();
    View webView = hybridContext.getWebView();

    IBiddingAdProvider biddingAdProvider = BridgeServices.getBiddingAdProvider();
    if (biddingAdProvider != null && webView instanceof IBiddingAdWebView) {
      IBiddingAdWebView iBiddingAdWebView = (IBiddingAdWebView) webView;

      biddingAdProvider.hideBiddingAd(
          requestParam,
          iBiddingAdWebView,
      handler);
    }
  }

}
