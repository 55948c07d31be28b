// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq (WeChat Open SDK): a request to WeChat. Members are
// the ones the app's code calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
