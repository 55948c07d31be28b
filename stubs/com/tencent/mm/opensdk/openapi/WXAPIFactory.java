// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat Open SDK; the served SDK can only reach a
// WeChat app, which this machine lacks). Its IWXAPI acts as WeChat does for a user who agrees: WeChat counts as
// installed, a request to a registered app is answered at once (ERR_OK; a sign-in gets a fresh code and the
// request's state) by starting the app's <package>.wxapi.WXEntryActivity with the answer in the intent, and
// handleIntent hands such an answer to the handler. Members are the ones the app's code calls.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChatStandIn(context, appId);
    }

    private static final class WeChatStandIn implements IWXAPI {
        private final Context context;
        private String appId;

        WeChatStandIn(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null) {
                return false;
            }
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = "wx-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtras(answer);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle answer = intent == null ? null : intent.getExtras();
            String kind = answer == null ? null : answer.getString(BaseResp.KIND);
            BaseResp resp;
            if (TextUtils.equals(kind, SendAuth.Resp.class.getName())) {
                resp = new SendAuth.Resp();
            } else if (TextUtils.equals(kind, SendMessageToWX.Resp.class.getName())) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.fromBundle(answer);
            handler.onResp(resp);
            return true;
        }
    }
}
