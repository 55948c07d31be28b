package com.norvarel.open.qbase.account;

import com.norvarel.open.biz.login.provider.LoginKitConfig;

/**
 * Base of the app's LoginKitConfig: the settings every app must give. The rest have defaults.
 */
public abstract class BaseLoginKitProvider implements LoginKitConfig {
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getSpecialConfig() {
        return "";
    }

    @Override
    public String getMemberInfoUrl() {
        return "";
    }

    @Override
    public String getQdsHost() {
        return "";
    }

    @Override
    public String getNotificationChannel() {
        return "";
    }

    @Override
    public String getEncryptJsNativeLibraryName() {
        return "";
    }

    @Override
    public String getEncryptLibraryName() {
        return "";
    }
}
