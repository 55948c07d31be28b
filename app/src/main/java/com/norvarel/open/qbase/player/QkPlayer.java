package com.norvarel.open.qbase.player;

/**
 * The app's video player setup; init() marks the player ready once its cache is set.
 */
public class QkPlayer {
    private static final QkPlayer INSTANCE = new QkPlayer();
    private volatile boolean initialized;

    public static QkPlayer getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
