package com.norvarel.qu.open.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Traffic statistics of one address as the Xunlei accelerator reports them.
 */
public class XLP2PInfo {
    @SerializedName("http_size")
    public long httpSize;
    @SerializedName("p2p_size")
    public long p2pSize;
}
