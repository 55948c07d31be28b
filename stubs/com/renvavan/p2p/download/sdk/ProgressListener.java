// Stand-in for the Renvavan P2P download SDK's listener types (com.renvavan.p2p.download.sdk), which are not on the class path.
package com.renvavan.p2p.download.sdk;

import java.util.HashMap;

/** Told of a P2P download's state, with the bytes fetched over HTTP and over P2P. */
public interface ProgressListener {
    void onState(int state, long httpSize, long p2pSize, HashMap<String, String> info);
}
