package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A newly won medal as its dialog shows it.
 */
public class MedalDialogModel implements Parcelable {
    @SerializedName("medal_id")
    public String medalId;
    @SerializedName("medal_name")
    public String medalName;
    @SerializedName("what_day")
    public String whatDay;
    @SerializedName("bg_url")
    public String bgUrl;
    @SerializedName("bt_text")
    public String btText;
    @SerializedName("jump_url")
    public String jumpUrl;
    @SerializedName("ad_id")
    public String adId;

    public MedalDialogModel() {
    }

    protected MedalDialogModel(Parcel in) {
        medalId = in.readString();
        medalName = in.readString();
        whatDay = in.readString();
        bgUrl = in.readString();
        btText = in.readString();
        jumpUrl = in.readString();
        adId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medalId);
        dest.writeString(medalName);
        dest.writeString(whatDay);
        dest.writeString(bgUrl);
        dest.writeString(btText);
        dest.writeString(jumpUrl);
        dest.writeString(adId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalDialogModel> CREATOR = new Creator<MedalDialogModel>() {
        @Override
        public MedalDialogModel createFromParcel(Parcel in) {
            return new MedalDialogModel(in);
        }

        @Override
        public MedalDialogModel[] newArray(int size) {
            return new MedalDialogModel[size];
        }
    };
}
