package com.norvarel.open.qbase.ad;

/**
 * The app's identity for the ad SDK (ADProvider).
 */
public interface AdConfigService {
    String getAppId();

    boolean isDebug();

    String getAppName();
}
