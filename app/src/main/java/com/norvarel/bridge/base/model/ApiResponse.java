package com.norvarel.bridge.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * desc: 返回数据定义。The bridge implementation fills these; a nonzero errorInfo.errorCode is moved
 * into the response code by the api handlers.
 */
public class ApiResponse {

    public static class ErrorInfo {
        public int errorCode;
        public String errorMsg;
    }

    public static class ErrInfo {
        public int errcode;
        public String errmsg;
    }

    public static class SystemInfo {
        public String os;
        public String osVersion;
        public String model;
        public String brand;
        public float density;
        public int height;
        public int width;
        public String deviceCode;
        public String dtu;
        public String phoneNumber;
        public String androidID;
        public String imsi;
    }

    public static class AppInfo {
        public String packageId;
        public String network;
        public String id;
        public String nativeId;
        public String versionCode;
        public String versionName;
        public String countSensor;
        public String lat;
        public String lon;
    }

    public static class CoordInfo {
        public String lat;
        public String lon;
        public String speed;
        public String accuracy;
        public String altitudeAccuracy;
    }

    public static class PositionInfo {
        public ErrorInfo errorInfo;
        public CoordInfo coordInfo;
        public long timestamp;
    }

    public static class WxInfo {
        public ErrorInfo errorInfo;
    }

    public static class LoginInfo {
        public ErrorInfo errorInfo;
    }

    public static class LogoutInfo {
        public ErrorInfo errorInfo;
    }

    public static class BindPhoneInfo {
        public ErrorInfo errorInfo;
    }

    /** The signed-in user, under the names the app's user models use. */
    public static class UserInfo {
        public ErrorInfo errorInfo;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public int gender;
    }

    public static class ShareInfo {
        public ErrorInfo errorInfo;
    }

    public static class OAuthData {
        public ErrorInfo errorInfo;
    }

    public static class AppBuTokenData {
        public ErrorInfo errorInfo;
    }

    public static class PassportTokenData {
        public ErrorInfo errorInfo;
    }

    public static class OpenNativePageInfo {
        public ErrorInfo errorInfo;
    }

    public static class UpdateContactData {
    }

    public static class QEncryptData {
    }

    public static class StepCounterData {
    }

    public static class StorageData {
        public String data;
    }

    public static class DownloadKey {
        public String downloadId;
    }

    public static class DownloadFileData {
        public int errorCode;
    }
}
