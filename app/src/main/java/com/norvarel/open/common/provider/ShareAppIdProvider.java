package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.login.provider.LoginKitConfig;
import com.norvarel.open.qbase.share.ShareConfigProvider;

/**
 * The app's share ids. WeChat shares the login kit's WeChat app id.
 */
@QkServiceDeclare(api = ShareConfigProvider.class, singleton = true)
public class ShareAppIdProvider implements ShareConfigProvider {
    @Override
    public String getQqAppId() {
        return "YOUR_QQ_APPID";
    }

    @Override
    public String getSinaAppId() {
        return "YOUR_SINA_APPID";
    }

    @Override
    public String getWxAppId() {
        LoginKitConfig config = ServiceManager.getService(LoginKitConfig.class);
        return config == null ? "" : config.getWeChatAppId();
    }
}
