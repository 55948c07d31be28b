package com.norvarel.open.common.base;

/**
 * App-wide facts found at run time: whether the X5 core was loaded ("1") or not ("0").
 */
public class GlobalConfig {
    public static String x5Loaded = "0";
}
