package com.norvarel.open.biz.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * LoginData with the account's user id and profile (avatar, gender). Logins deliver this type,
 * so callers may read the reply as either.
 */
public class LoginInfo extends LoginData {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("profile")
    private Profile profile;

    public String getUserId() { return userId; }

    /** Never null: an empty profile stands in for a missing one. */
    public Profile getProfile() {
        return profile == null ? new Profile() : profile;
    }

    public static class Profile {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("gender")
        private int gender;

        public String getAvatar() { return avatar; }
        public int getGender() { return gender; }
    }
}
