package com.norvarel.qu.open.core;

import com.norvarel.qu.open.core.model.P2PDownloadInfo;

/**
 * Plays videos through a P2P accelerator: maps a video address to the accelerator's local one.
 */
public interface IP2PService {
    void init();

    /** Passes the address to use (the original when acceleration is off) to the listener. */
    void getP2PUrl(String origin, IP2PGetUrlListener listener);

    /** The address to use, synchronously. */
    default String getP2PUrl(String origin) {
        return origin;
    }

    /** Traffic so far of an accelerated address. */
    P2PDownloadInfo getP2PInfo(String p2pUrl);
}
