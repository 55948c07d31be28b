// Stand-in for com.tencent.mm.opensdk.modelmsg.SendAuth (WeChat Open SDK): the sign-in request and its
// answer, a code for the app's server and the request's state. Members are the ones the app's code calls.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wechat_stand_in_code", code);
            bundle.putString("wechat_stand_in_state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wechat_stand_in_code");
            state = bundle.getString("wechat_stand_in_state");
        }
    }
}
