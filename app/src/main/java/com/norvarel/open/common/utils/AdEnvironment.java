package com.norvarel.open.common.utils;

/**
 * Whether ads run against the ad SDK's test app (dev builds only).
 */
public class AdEnvironment {
    public static boolean isTestMode() {
        return EnvUtils.isDevEnv();
    }
}
