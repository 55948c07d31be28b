package com.norvarel.qukan.basic;

import com.norvarel.qukan.app.ApiHostHolder;

/**
 * The build's settings, made once at the program's start (RZApplication): its flavor (e.g. "pureOnline",
 * a "test" flavor talks to the test environment) and build type ("debug" or "release").
 */
public class AppConfig2 {
    private static volatile AppConfig2 current = new AppConfig2("pureOnline", "release");
    private static String versionCode = "";
    private static String versionName = "";

    private final String flavor;
    private final String buildType;

    /** Makes this the program's settings. */
    public AppConfig2(String flavor, String buildType) {
        this.flavor = flavor == null ? "" : flavor;
        this.buildType = buildType == null ? "" : buildType;
        current = this;
    }

    public static AppConfig2 get() {
        return current;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getBuildType() {
        return buildType;
    }

    public static void setVersionCode(String code) {
        versionCode = code;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static boolean isDebug() {
        return "debug".equalsIgnoreCase(current.buildType);
    }

    public static boolean isDebuggable() {
        return isDebug();
    }

    public static boolean isLoggable() {
        return isDebug();
    }

    /** A "test" flavor talks to the test environment. */
    public static boolean isTestEnvironment() {
        return current.flavor.toLowerCase().contains("test");
    }

    /** A "plugin" flavor runs as a plugin inside a host app. */
    public static boolean isPlugin() {
        return current.flavor.toLowerCase().contains("plugin");
    }

    /** Whether a test host may be set for the API (debug builds and the test environment). */
    public static boolean canUseTestHost() {
        return isDebug() || isTestEnvironment();
    }

    /** Whether requests go to the test host. */
    public static boolean isSetTestHost() {
        return isTestEnvironment();
    }

    /** The video file host, as "//host". */
    public static String getQtgDomain() {
        return ApiHostHolder.getSchemelessHost();
    }

    /** The video detail host, as "//host". */
    public static String getQdpDomain() {
        return ApiHostHolder.getSchemelessHost();
    }
}
