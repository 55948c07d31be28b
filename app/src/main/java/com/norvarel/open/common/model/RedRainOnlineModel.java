package com.norvarel.open.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One kind of coin falling in a red rain: how many of it, worth how much, of which type.
 */
public class RedRainOnlineModel {
    @SerializedName("count")
    public int count;
    @SerializedName("coin")
    public int coin;
    @SerializedName("type")
    public int type;
}
