// Stand-in for com.tencent.mm.opensdk.modelbase.BaseResp (WeChat Open SDK): WeChat's answer to a request,
// carried to the app's WXEntryActivity in the intent's extras (toBundle / fromBundle). Members are the ones
// the app's code calls, and the stand-in's own.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** The extra naming the answer's class; an intent without it holds no answer. */
    public static final String KIND = "wechat_stand_in_answer";

    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString(KIND, getClass().getName());
        bundle.putInt("wechat_stand_in_err_code", errCode);
        bundle.putString("wechat_stand_in_err_str", errStr);
        bundle.putString("wechat_stand_in_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wechat_stand_in_err_code");
        errStr = bundle.getString("wechat_stand_in_err_str");
        transaction = bundle.getString("wechat_stand_in_transaction");
    }
}
