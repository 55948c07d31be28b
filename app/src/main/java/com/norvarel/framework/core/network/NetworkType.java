package com.norvarel.framework.core.network;

/** The kind of network the device is on. */
public enum NetworkType {
    NETWORK_NONE,
    NETWORK_WIFI,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_5G,
    NETWORK_UNKNOWN
}
