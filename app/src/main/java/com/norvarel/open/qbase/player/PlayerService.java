package com.norvarel.open.qbase.player;

/**
 * Makes the video player's native libraries available (PlayerSoServiceImpl).
 */
public interface PlayerService {
    /** Starts fetching the libraries once; later calls do nothing. */
    void init();

    /** Whether the libraries are in place (filesDir/qkm_libs). */
    boolean isReady();
}
