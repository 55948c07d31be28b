package com.norvarel.platform.datatracker;

/** The tracker's provider, set when DataTracker is initialised. */
public final class TrackerConfig {
    private static final TrackerConfig INSTANCE = new TrackerConfig();

    private volatile IDataTrackerProvider provider;

    private TrackerConfig() {
    }

    public static TrackerConfig get() {
        return INSTANCE;
    }

    public IDataTrackerProvider getProvider() {
        return provider;
    }

    public void setProvider(IDataTrackerProvider provider) {
        this.provider = provider;
    }
}
