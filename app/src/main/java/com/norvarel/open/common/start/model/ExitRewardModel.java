/*
 * Parcelable data for an exit reward: member id, coin counts, money, reward counts, a used-up
 * marker, the last reward time and whether the reward is real. Most values are kept as the strings
 * Gson maps, while coins is an int and realReward a boolean. writeToParcel and the Parcel
 * constructor move all ten fields in one order, and CREATOR rebuilds instances through that
 * constructor. Each guarded method returns a set MethodTrampoline's patched, unskipped result in
 * place of its own body.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 退出红包
 */
public class ExitRewardModel implements Parcelable{
    @SerializedName("member_id")
    public String memberId;
    /**
     * Unlike the other counts this is an int, so it is parceled with writeInt and readInt.
     */
    @SerializedName("coins")
    public int coins;
    @SerializedName("day_coins")
    public String dayCoins; // 今天赚了多少金币
    @SerializedName("member_coins")
    public String memberCoins; // 总金币
    @SerializedName("member_rmb")
    public String memberRmb;
    @SerializedName("reward_times")
    public String rewardTimes; // 总的红包次数
    @SerializedName("left_times")
    public String leftTimes; // 剩余红包次数
    /**
     * A string, not a boolean; nothing here interprets its value.
     */
    @SerializedName("times_use_up")
    public String timesUseUp;
    @SerializedName("last_reward_time")
    public String lastewRardTime;
    @SerializedName("real_reward")
    public boolean realReward;

    /**
     * The only constructor is protected and takes a Parcel, so outside the package and subclasses
     * CREATOR.fromParcel is the route to a parceled instance.
     */
    protected ExitRewardModel(Parcel in) {
        this.memberId = in.readString();
        this.coins = in.readInt();
        this.dayCoins = in.readString();
        this.memberCoins = in.readString();
        this.memberRmb = in.readString();
        this.rewardTimes = in.readString();
        this.leftTimes = in.readString();
        this.timesUseUp = in.readString();
        this.lastewRardTime = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        this.realReward = in.readByte()!=0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9288 = sMethodTrampoline.invoke(1, 9288, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (invoke9288.isPatched && !invoke9288.isSkipped) return;
        }
        // The order is a string, an int, seven strings and then a byte. It must match the Parcel
        // constructor field for field, or later reads take the wrong values.
        dest.writeString(this.memberId);
        dest.writeInt(this.coins);
        dest.writeString(this.dayCoins);
        dest.writeString(this.memberCoins);
        dest.writeString(this.memberRmb);
        dest.writeString(this.rewardTimes);
        dest.writeString(this.leftTimes);
        dest.writeString(this.timesUseUp);
        dest.writeString(this.lastewRardTime);
        dest.writeByte((byte) (this.realReward?1:0));
    }


    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9289 = sMethodTrampoline.invoke(1, 9289, this, new Object[0], Integer.TYPE);
            if (invoke9289.isPatched && !invoke9289.isSkipped) return (int) invoke9289.result;
        }
        return 0;
    }

    public static final Creator<ExitRewardModel> CREATOR = new Creator<ExitRewardModel>() {
        // The Creator's own static trampoline, separate from the outer field; fromParcel and
        // createArray consult it.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ExitRewardModel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        public ExitRewardModel fromParcel(Parcel parcel) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9290 = sMethodTrampoline.invoke(1, 9290, this, new Object[]{parcel}, ExitRewardModel.class);
                if (invoke9290.isPatched && !invoke9290.isSkipped) return (ExitRewardModel) invoke9290.result;
            }
            return new ExitRewardModel(parcel);
        }

        @Override
        public ExitRewardModel[] newArray(int size) {
            return createArray(size);
        }

        public ExitRewardModel[] createArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9291 = sMethodTrampoline.invoke(1, 9291, this, new Object[]{Integer.valueOf(i)}, ExitRewardModel[].class);
                if (invoke9291.isPatched && !invoke9291.isSkipped) return (ExitRewardModel[]) invoke9291.result;
            }
            // Every element of the new array starts null.
            return new ExitRewardModel[i];
        }
    };

    public static MethodTrampoline sMethodTrampoline;
}
