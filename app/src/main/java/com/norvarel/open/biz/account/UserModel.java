package com.norvarel.open.biz.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The logged-in user. The token is what makes a user count as logged in. Binding flags are
 * stored as 1 (bound) or 0.
 */
public class UserModel implements Parcelable {
    private String token;
    private String memberId;
    private String userId;
    private String nickname;
    private String displayName;
    private String wxNickname;
    private String wechatNickname;
    private String avatar;
    private String wechatAvatar;
    private String headImageUrl;
    private String telephone;
    private int gender;
    private int status;
    private int loginType;
    private int wechatBound;
    private int phoneBound;
    private boolean passwordSet;

    public UserModel() {
    }

    protected UserModel(Parcel in) {
        token = in.readString();
        memberId = in.readString();
        userId = in.readString();
        nickname = in.readString();
        displayName = in.readString();
        wxNickname = in.readString();
        wechatNickname = in.readString();
        avatar = in.readString();
        wechatAvatar = in.readString();
        headImageUrl = in.readString();
        telephone = in.readString();
        gender = in.readInt();
        status = in.readInt();
        loginType = in.readInt();
        wechatBound = in.readInt();
        phoneBound = in.readInt();
        passwordSet = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(memberId);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(displayName);
        dest.writeString(wxNickname);
        dest.writeString(wechatNickname);
        dest.writeString(avatar);
        dest.writeString(wechatAvatar);
        dest.writeString(headImageUrl);
        dest.writeString(telephone);
        dest.writeInt(gender);
        dest.writeInt(status);
        dest.writeInt(loginType);
        dest.writeInt(wechatBound);
        dest.writeInt(phoneBound);
        dest.writeInt(passwordSet ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getWxNickname() { return wxNickname; }
    public void setWxNickname(String wxNickname) { this.wxNickname = wxNickname; }
    public String getWechatNickname() { return wechatNickname; }
    public void setWechatNickname(String wechatNickname) { this.wechatNickname = wechatNickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getWechatAvatar() { return wechatAvatar; }
    public void setWechatAvatar(String wechatAvatar) { this.wechatAvatar = wechatAvatar; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public boolean isWechatBound() { return wechatBound == 1; }
    public void setWechatBound(int wechatBound) { this.wechatBound = wechatBound; }
    public boolean isPhoneBound() { return phoneBound == 1; }
    public void setPhoneBound(int phoneBound) { this.phoneBound = phoneBound; }
    public boolean isPasswordSet() { return passwordSet; }
    public void setPasswordSet(boolean passwordSet) { this.passwordSet = passwordSet; }

    /** The name shown for the user: the nickname, else the display name, else the WeChat one. */
    public String getName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return !TextUtils.isEmpty(displayName) ? displayName : wxNickname;
    }
}
