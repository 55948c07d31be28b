/*
 * Holds ad reward counters and coin amounts that Gson fills from JSON keys such as adv_id and
 * left_times, and that can be sent through a Parcel. writeToParcel and the Parcel constructor must
 * list the same fields in the same order, because a Parcel is read back by position. CREATOR
 * rebuilds single instances and arrays. Every Parcelable method first asks an optional static hook
 * that can return its own result.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ActRewardInfoModel implements Parcelable {
    /**
     * When set, describeContents and writeToParcel ask this hook first. CREATOR has its own hook.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("adv_id")
    public String sortAdId;

    @SerializedName("times_use_up")
    public int timesUseUp;

    @SerializedName("reward_times")
    public int rewardTimes;

    @SerializedName("left_times")
    public int leftTimes;

    @SerializedName("day_coins")
    public int dayCoins;
    /**
     * It has no SerializedName, so Gson maps it from the JSON key coins.
     */
    public int coins;
    @SerializedName("member_coins")
    public int memberCoins;
    @SerializedName("member_rmb")
    public String memberRmb;

    /**
     * Ints start at 0 and strings at null until Gson or the caller sets them.
     */
    public ActRewardInfoModel() {

    }

    /**
     * Reads coins, dayCoins, memberCoins, memberRmb, rewardTimes, leftTimes, timesUseUp, sortAdId
     * in that order. A new field must be added here and in writeToParcel at the same position.
     */
    protected ActRewardInfoModel(Parcel in) {
        coins = in.readInt();
        dayCoins = in.readInt();
        memberCoins = in.readInt();
        memberRmb = in.readString();
        rewardTimes = in.readInt();
        leftTimes = in.readInt();
        timesUseUp = in.readInt();
        sortAdId = in.readString();
    }

    public static final Creator<ActRewardInfoModel> CREATOR = new Creator<ActRewardInfoModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ActRewardInfoModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8919, this, new Object[]{source}, ActRewardInfoModel.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (ActRewardInfoModel) invoke.result;
                }
            }
            return new ActRewardInfoModel(source);
        }

        @Override
        public ActRewardInfoModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8920, this, new Object[]{size}, ActRewardInfoModel[].class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (ActRewardInfoModel[]) invoke.result;
                }
            }
            // Returns an array of nulls of the requested size; for example, size 3 gives three
            // empty slots.
            return new ActRewardInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8917, this, new Object[]{}, int.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (int) invoke.result;
            }
        }
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8918, this, new Object[]{dest, flags}, void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // The write order must match the Parcel constructor. Swapping two int writes, such as
        // coins and dayCoins, would silently swap their values on read.
        dest.writeInt(coins);
        dest.writeInt(dayCoins);
        dest.writeInt(memberCoins);
        dest.writeString(memberRmb);
        dest.writeInt(rewardTimes);
        dest.writeInt(leftTimes);
        dest.writeInt(timesUseUp);
        dest.writeString(sortAdId);
    }
}
