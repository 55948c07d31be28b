package com.norvarel.bridge.api;

import android.view.View;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.commoninterface.IWebView;
import com.norvarel.compontent.ICpcCommonInterface;

import org.json.JSONObject;

public class CpcProxyApi extends AbstractApiHandler {
  @JavascriptApi public void getWXcoin(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String response = client.getWXcoin();
      handler.complete(getResp(response));
    }
  }

  @JavascriptApi public void isCoinVersion(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String isCoinVersion = client.isCoinVersion();
      handler.complete(getResp(isCoinVersion));
    }
  }

  @JavascriptApi public void getCpcSDKVersion(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String cpcSDKVersion = client.getCpcSDKVersion();
      handler.complete(getResp(cpcSDKVersion));
    }
  }

  @JavascriptApi public void getLocation(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String location = client.getLocation();
      handler.complete(getResp(location));
    }
  }

  @JavascriptApi public void getClickTime(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String clickTime = client.getClickTime();
      handler.complete(getResp(clickTime));
    }
  }

  @JavascriptApi public void getAdsExt(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      String adsExt = client.getAdsExt();
      handler.complete(getResp(adsExt));
    }
  }

  @JavascriptApi public void isPreloadHtml(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        String response = client.isPreloadHtml(requestParam.toString());
        handler.complete(getResp(response));
      }
    }
  }

  @JavascriptApi public void preloadHtml(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        client.preloadHtml(requestParam.toString());
      }
    }
  }

  @JavascriptApi public void requestAdsObject(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        client.requestAdsObject(requestParam.toString(), new ICpcCommonInterface.Callback() {
          @Override public void onSyncResult(String value) {
            handler.complete(getResp(value));
          }
        });
      }
    }
  }

  @JavascriptApi public void invokeAdsMethod(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        client.invokeAdsMethod(requestParam.toString(), new ICpcCommonInterface.Callback() {
          @Override public void onSyncResult(String value) {
            handler.complete(getResp(value));

          }
        });
      }
    }
  }

  @JavascriptApi public void loadRewardVideoAd(Object params, CompletionHandler handler) {
    if (params != null) {
      IH5Bridge client = BridgeServices.getH5Bridge();
      JSONObject requestParam = (JSONObject) params;
      if (client != null) {
        client.loadRewardVideoAd(requestParam.toString(), new ICpcCommonInterface.Callback() {
          @Override public void onSyncResult(String value) {
            // the result is passed back to the page through a JS handler
            HybridContext hybridContext = getHybridContext();
            if(hybridContext == null){
              return;
            }
            View webView = hybridContext.getWebView();
            if(webView==null){
              return;
            }
            if(webView  instanceof IWebView){
              IWebView iWebView =(IWebView)webView;
              iWebView.callHandler(
                  "loadRewardVideoAdCb",
                  new String[] {value});
            }
          }
        });
      }
    }
  }
}
