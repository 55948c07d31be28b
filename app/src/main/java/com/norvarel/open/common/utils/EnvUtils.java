package com.norvarel.open.common.utils;

import com.norvarel.open.common.base.BaseApplication;

/**
 * Build environment checks. The dev environment is the "dev" flavor, the same test as
 * BaseApplication.isDebug().
 */
public class EnvUtils {
    public static boolean isDevEnv() {
        return BaseApplication.isDebug();
    }

    public static boolean isDebug() {
        return BaseApplication.isDebug();
    }
}
