// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (WeChat Open SDK): the app's handle on WeChat, made by
// WXAPIFactory. Members are the ones the app's code calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
