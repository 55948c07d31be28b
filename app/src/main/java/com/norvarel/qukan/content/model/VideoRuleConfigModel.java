package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Read-reward rules for videos by source ("quduopai", "qtg", "mp4"), stored as JSON under
 * "key_video_read_reward".
 */
@Keep
public class VideoRuleConfigModel {

    @SerializedName("qdp")
    public List<ItemEntity> qdp;

    @SerializedName("qtg")
    public List<ItemEntity> qtg;

    @SerializedName("mp4")
    public List<ItemEntity> mp4;

    /**
     * A rule for videos of videoLengthMin to videoLengthMax seconds (a max of 0 or less has no
     * bound): watching more than playTime (a fraction of the length) counts as read.
     */
    @Keep
    public static class ItemEntity {

        @SerializedName("video_length_min")
        public int videoLengthMin;

        @SerializedName("video_length_max")
        public int videoLengthMax;

        @SerializedName("play_time")
        public float playTime;
    }
}
