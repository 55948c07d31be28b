// Stand-in for the Onething/Xunlei XYVod P2P video SDK (com.onething.xyvod), which is not on the class path.
// The real SDK is native (its library is loaded by the host with System.load). The member names are the
// ones the host calls. Without the native part there is no P2P: urls are played from their origin.
package com.onething.xyvod;

public final class XYVodSDK {
    private static volatile boolean initialized;

    private XYVodSDK() {
    }

    /** Starts (true) or stops the SDK. */
    public static void a(boolean start) {
        initialized = start;
    }

    /** The url to play originUrl through the SDK; without P2P it is originUrl itself. */
    public static String a(String originUrl, int flags) {
        return originUrl;
    }

    /** The SDK's JSON statistics of a P2P url; "{}" when the SDK has none (not started, or no P2P). */
    public static String b(String p2pUrl) {
        return "{}";
    }
}
