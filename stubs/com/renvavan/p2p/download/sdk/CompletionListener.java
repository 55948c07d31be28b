// Stand-in for the Renvavan P2P download SDK's listener types (com.renvavan.p2p.download.sdk), which are not on the class path.
package com.renvavan.p2p.download.sdk;

/** Told when a P2P download of a url fails. */
public interface CompletionListener {
    void onError(int errorCode, String errorMessage);
}
