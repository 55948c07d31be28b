// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (WeChat Open SDK): what handleIntent hands
// WeChat's answer to. Members are the ones the app's code calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
