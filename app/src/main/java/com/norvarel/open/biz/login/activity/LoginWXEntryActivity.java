package com.norvarel.open.biz.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.provider.LoginKitConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers (the app's wxapi.WXEntryActivity extends this), hands them to
 * LoginManager and closes.
 */
public class LoginWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginKitConfig config = ServiceManager.getService(LoginKitConfig.class);
        api = WXAPIFactory.createWXAPI(this, config == null ? "" : config.getWeChatAppId(), false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LoginManager.getInstance().onWechatResponse(resp);
        finish();
    }
}
