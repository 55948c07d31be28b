package com.norvarel.open.qbase.share;

/**
 * The share platforms' app ids of the app (ShareAppIdProvider).
 */
public interface ShareConfigProvider {
    String getQqAppId();

    String getSinaAppId();

    String getWxAppId();
}
