package com.norvarel.open.qbase.trace;

/**
 * Identity of the app for the performance monitor, and which lifecycles it traces.
 */
public class TraceParams {
    private final String appId;
    private final String version;
    private final String channel;
    private final String deviceId;

    public TraceParams(String appId, String version, String channel, String deviceId) {
        this.appId = appId;
        this.version = version;
        this.channel = channel;
        this.deviceId = deviceId;
    }

    public String getAppId() { return appId; }
    public String getVersion() { return version; }
    public String getChannel() { return channel; }
    public String getDeviceId() { return deviceId; }

    public boolean isActivityLifecycleEnabled() {
        return true;
    }

    public boolean isFragmentLifecycleEnabled() {
        return true;
    }

    public boolean isLifecycleEnabled() {
        return true;
    }
}
