package com.norvarel.open.biz.login.provider;

/**
 * Settings the login kit reads from the host app (LoginKitProvider).
 */
public interface LoginKitConfig {
    String getAppId();

    boolean isDebug();

    String getSpecialConfig();

    String getWeChatAppId();

    String getMemberInfoUrl();

    String getApplicationId();

    String getQdsHost();

    String getNotificationChannel();

    String getEncryptJsNativeLibraryName();

    String getEncryptLibraryName();
}
