package com.norvarel.qukan.plugin.utils;

/** Logs which plugin version runs with which app and host versions. */
public class VersionLogger {
    public static void log(String pluginId, String version, String appVersion, String name, String pluginVersion, String hostVersion) {
        Logger.log("QkAndPlugin", "plugin " + pluginId + "@" + version + " (" + name + " " + pluginVersion
                + ") app " + appVersion + " host " + hostVersion);
    }
}
