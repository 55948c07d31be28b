package com.norvarel.open.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The red rain countdown of the main tab, for pages: total and remaining time, and whether it
 * was reached from a video (1).
 */
public class RedRainTabModel {
    @SerializedName("all_time")
    public int allTime;
    @SerializedName("left_time")
    public int leftTime;
    @SerializedName("is_from_video")
    public int isFromVideo;
}
