package com.norvarel.open.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's medal summary: coins earned by medals and the medal page.
 */
public class MedalInfoModel {
    @SerializedName("total_coins")
    public int totalCoins;
    @SerializedName("medal_jump_url")
    public String medalJumpUrl;
}
