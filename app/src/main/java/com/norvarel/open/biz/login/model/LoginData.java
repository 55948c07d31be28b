package com.norvarel.open.biz.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a login returns: the session token, the member id and the user's profile.
 */
public class LoginData {
    @SerializedName("token")
    private String token;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public String getToken() { return token; }
    public String getMemberId() { return memberId; }
    public String getNickname() { return nickname; }

    /** Never null: an empty profile stands in for a missing one. */
    public UserInfo getUserInfo() {
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static class UserInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
    }
}
