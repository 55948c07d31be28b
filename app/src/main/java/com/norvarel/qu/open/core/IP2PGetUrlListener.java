package com.norvarel.qu.open.core;

/**
 * Receives the address to play.
 */
public interface IP2PGetUrlListener {
    void getP2PUrl(String url);
}
