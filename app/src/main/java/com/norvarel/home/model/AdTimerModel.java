/*
 * Carries five values, mapped from JSON keys through Gson, and moves them between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order. The
 * static block builds CREATOR once, when the class loads. Each overridden method first offers its
 * call to a static sMethodTrampoline and returns a handled, not skipped result in place of its own
 * body, with MethodBeat.i and MethodBeat.o around each method.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 广告情况
 *
 */
public class AdTimerModel implements Parcelable {

    /**
     * There is no SerializedName here, so Gson maps this field from the JSON key enable by its own
     * name.
     */
    public int enable;//是否显示广告
    @SerializedName("left_reward_time")
    public int leftRewardTime;//剩余领取次数
    @SerializedName("reward_code")
    public String rewardCode;
    @SerializedName("reward_coin")
    public int rewardCoin;
    @SerializedName("count_down")
    public int countDown;

    @Override
    public int describeContents() {
        MethodBeat.i(7368);
        if (sMethodTrampoline != null) {
            // The hook's value is cast to int, so it must be a non-null Integer or the cast
            // throws.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6820, this, new Object[0],
                    int.class);
            if (result.handled && !result.skipped) {
                int contents = (int) result.value;
                MethodBeat.o(7368);
                return contents;
            }
        }
        MethodBeat.o(7368);
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7369);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6821, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (result.handled && !result.skipped) {
                MethodBeat.o(7369);
                return;
            }
        }
        // The write order is the format: enable, leftRewardTime, rewardCode, rewardCoin,
        // countDown. The Parcel constructor must read in this exact order, or values land in the
        // wrong fields.
        dest.writeInt(this.enable);
        dest.writeInt(this.leftRewardTime);
        // writeString accepts null, and readString later gives back null for it.
        dest.writeString(this.rewardCode);
        dest.writeInt(this.rewardCoin);
        dest.writeInt(this.countDown);
        MethodBeat.o(7369);
    }

    public AdTimerModel() {
    }

    protected AdTimerModel(Parcel in) {
        MethodBeat.i(7370);
        this.enable = in.readInt();
        this.leftRewardTime = in.readInt();
        this.rewardCode = in.readString();
        this.rewardCoin = in.readInt();
        this.countDown = in.readInt();
        MethodBeat.o(7370);
    }

    public static final Parcelable.Creator<AdTimerModel> CREATOR;

    static {
        MethodBeat.i(7371);
        CREATOR = new Parcelable.Creator<AdTimerModel>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AdTimerModel[] newArray(int size) {
                MethodBeat.i(7373);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 6823, this, new Object[]{new Integer(size)},
                            AdTimerModel[].class);
                    if (result.handled && !result.skipped) {
                        AdTimerModel[] patched = (AdTimerModel[]) result.value;
                        MethodBeat.o(7373);
                        return patched;
                    }
                }
                // The size comes from the Parcelable framework, and the array holds only nulls
                // until it is filled.
                AdTimerModel[] models = new AdTimerModel[size];
                MethodBeat.o(7373);
                return models;
            }

            @Override
            public AdTimerModel createFromParcel(Parcel source) {
                MethodBeat.i(7372);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 6822, this, new Object[]{source}, AdTimerModel.class);
                    if (result.handled && !result.skipped) {
                        AdTimerModel patched = (AdTimerModel) result.value;
                        MethodBeat.o(7372);
                        return patched;
                    }
                }
                AdTimerModel model = new AdTimerModel(source);
                MethodBeat.o(7372);
                return model;
            }
        };
        MethodBeat.o(7371);
    }

    public static MethodTrampoline sMethodTrampoline;
}
