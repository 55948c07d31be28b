/*
 * Holds a member's reward counts and balance, plus an optional nested box entry. Gson fills it
 * from the JSON keys named on each field, and it moves between components as a Parcelable. A
 * Parcel is read back by position, so writeToParcel and the Parcel constructor must list the same
 * fields in the same order and with the same types. The nested ActivityModel follows the same rule
 * for its two strings.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DoubleGoldModel implements Parcelable {

    @SerializedName("member_id")
    public int memberId;
    /**
     * No SerializedName, so Gson matches the JSON key coins by the field name; the 0 stays when
     * that key is absent.
     */
    public int coins = 0;
    @SerializedName("reward_times")
    public int rewardTimes;
    @SerializedName("left_times")
    public int leftTimes;
    @SerializedName("times_use_up")
    public int timesUseUp;
    @SerializedName("last_reward_time")
    public int lastRewardTime;
    @SerializedName("member_rmb")
    public float currentMoney;
    @SerializedName("member_coins")
    public int currentGold;
    @SerializedName("box")
    public ActivityModel activityModel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeInt(this.coins);
        dest.writeInt(this.rewardTimes);
        dest.writeInt(this.leftTimes);
        dest.writeInt(this.timesUseUp);
        dest.writeInt(this.lastRewardTime);
        // This is the only float in the layout, and reading it back with readInt instead would
        // shift every later field.
        dest.writeFloat(this.currentMoney);
        dest.writeInt(this.currentGold);
        // A null activityModel is written as a null marker and read back as null, so the box is
        // optional.
        dest.writeParcelable(this.activityModel, flags);
    }

    public DoubleGoldModel() {
    }

    protected DoubleGoldModel(Parcel in) {
        this.memberId = in.readInt();
        this.coins = in.readInt();
        this.rewardTimes = in.readInt();
        this.leftTimes = in.readInt();
        this.timesUseUp = in.readInt();
        this.lastRewardTime = in.readInt();
        this.currentMoney = in.readFloat();
        this.currentGold = in.readInt();
        // ActivityModel's class loader is passed so the nested class's CREATOR can be found when
        // unparceling.
        this.activityModel = in.readParcelable(ActivityModel.class.getClassLoader());
    }

    public static final Creator<DoubleGoldModel> CREATOR = new Creator<DoubleGoldModel>() {
        @Override
        public DoubleGoldModel createFromParcel(Parcel source) {
            return new DoubleGoldModel(source);
        }

        @Override
        public DoubleGoldModel[] newArray(int size) {
            return new DoubleGoldModel[size];
        }
    };

    public static class ActivityModel implements Parcelable {

        @SerializedName("content")
        public String activityTitle;
        @SerializedName("jump_url")
        public String jumpUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both strings may be null, and writeString and readString carry null through
            // unchanged.
            dest.writeString(this.activityTitle);
            dest.writeString(this.jumpUrl);
        }

        public ActivityModel() {
        }

        protected ActivityModel(Parcel in) {
            this.activityTitle = in.readString();
            this.jumpUrl = in.readString();
        }

        public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
            @Override
            public ActivityModel createFromParcel(Parcel source) {
                return new ActivityModel(source);
            }

            @Override
            public ActivityModel[] newArray(int size) {
                return new ActivityModel[size];
            }
        };
    }
}
