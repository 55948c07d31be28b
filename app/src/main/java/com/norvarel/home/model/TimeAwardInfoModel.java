/*
 * Carries five values mapped from JSON keys through Gson and moves them between Android components
 * as a Parcelable. Four fields have Java names that differ from their JSON keys, such as state for
 * remain_reward, so code reading the JSON must go by the SerializedName. writeToParcel and the
 * Parcel constructor share one field order, and CREATOR, built once in the static block, calls
 * that constructor. Each overridden method first lets a static sMethodTrampoline return a handled,
 * not skipped result instead of running its body, between MethodBeat.i and MethodBeat.o.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimeAwardInfoModel implements Parcelable {

    public int enable;//是否可领取广币

    @SerializedName("remain_reward")
    public int state;//可领取状态

    /**
     * This field is a long written with writeLong, so it must be read with readLong. Reading it
     * with readInt would shift every later field.
     */
    @SerializedName("next_reward_time")
    public long getGoldTime;//下次领取广币时间
    @SerializedName("reward_coin")
    public int willGetGold;//将要领取的广币

    @SerializedName("adv_id")
    public String adSlotId;//广告位id

    @Override
    public int describeContents() {
        MethodBeat.i(7376);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6824, this, new Object[0], int.class);
            if (result.handled && !result.skipped) {
                // The hook value must be an Integer, and it is unboxed with intValue.
                int contents = ((Integer) result.value).intValue();
                MethodBeat.o(7376);
                return contents;
            }
        }
        MethodBeat.o(7376);
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7377);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6825, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (result.handled && !result.skipped) {
                MethodBeat.o(7377);
                return;
            }
        }
        // The wire order is enable, state, getGoldTime, willGetGold, adSlotId, and the Parcel
        // constructor reads in exactly this order.
        dest.writeInt(this.enable);
        dest.writeInt(this.state);
        dest.writeLong(this.getGoldTime);
        dest.writeInt(this.willGetGold);
        dest.writeString(this.adSlotId);
        MethodBeat.o(7377);
    }

    public TimeAwardInfoModel() {
    }

    protected TimeAwardInfoModel(Parcel in) {
        MethodBeat.i(7378);
        this.enable = in.readInt();
        this.state = in.readInt();
        this.getGoldTime = in.readLong();
        this.willGetGold = in.readInt();
        this.adSlotId = in.readString();
        MethodBeat.o(7378);
    }

    public static final Parcelable.Creator<TimeAwardInfoModel> CREATOR;

    static {
        MethodBeat.i(7379);
        CREATOR = new Parcelable.Creator<TimeAwardInfoModel>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TimeAwardInfoModel[] newArray(int size) {
                MethodBeat.i(7381);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 6827, this, new Object[]{new Integer(size)},
                            TimeAwardInfoModel[].class);
                    if (result.handled && !result.skipped) {
                        TimeAwardInfoModel[] patched = (TimeAwardInfoModel[]) result.value;
                        MethodBeat.o(7381);
                        return patched;
                    }
                }
                // Returns an array of nulls of the requested size for the framework to fill.
                TimeAwardInfoModel[] models = new TimeAwardInfoModel[size];
                MethodBeat.o(7381);
                return models;
            }

            @Override
            public TimeAwardInfoModel createFromParcel(Parcel source) {
                MethodBeat.i(7380);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 6826, this, new Object[]{source},
                            TimeAwardInfoModel.class);
                    if (result.handled && !result.skipped) {
                        TimeAwardInfoModel patched = (TimeAwardInfoModel) result.value;
                        MethodBeat.o(7380);
                        return patched;
                    }
                }
                // Delegates to the protected constructor, which reads the fields without
                // consulting any hook.
                TimeAwardInfoModel model = new TimeAwardInfoModel(source);
                MethodBeat.o(7380);
                return model;
            }
        };
        MethodBeat.o(7379);
    }

    public static MethodTrampoline sMethodTrampoline;
}
