package com.norvarel.bridge.api;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;

public class CuLogApi extends AbstractApiHandler {
  @JavascriptApi public void writeCulog(Object params, CompletionHandler handler) {
    IH5Bridge client = BridgeServices.getH5Bridge();
    if (client != null) {
      HybridContext hybridContext = getHybridContext();

      if (params != null) {
        client.writeCulog(hybridContext,params.toString());
      }

      handler.complete(getResp());
    }
  }
}
