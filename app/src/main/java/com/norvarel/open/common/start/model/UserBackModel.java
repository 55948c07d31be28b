package com.norvarel.open.common.start.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A returning user's welcome-back reward from the cold-start config.
 */
public class UserBackModel implements Serializable {
    @SerializedName("is_back_user")
    public boolean isBackUser;
    @SerializedName("back_coin")
    public int backCoin;
}
