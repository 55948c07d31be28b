package com.norvarel.open.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The red rain state: whether it is on (enable 1), the reward time left, the coins of the next
 * rain and the ad slot of its reward.
 */
public class RedRainListModel {
    @SerializedName("enable")
    public int enable;
    @SerializedName("left_reward_time")
    public int leftRewardTime;
    @SerializedName("ad_slot_id")
    public String adAlotId;
    @SerializedName("coin_items")
    public List<RedRainOnlineModel> coinItems;
}
