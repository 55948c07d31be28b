/*
 * Carries five int settings and one string about sharing, filled by Gson from snake_case keys and
 * handed between Android components as a Parcelable. Parceling writes the six fields in
 * declaration order, and the Parcel constructor reads them back in that same order, which is the
 * rule to keep when adding a field. Each method first offers the call to the static
 * sMethodTrampoline. It falls back to its own body when that field is null or its result does not
 * take the call.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class InteractShareSwitchModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("first_remind_switch")
    private int first_remind_switch;

    @SerializedName("share_icon_show_switch")
    private int share_icon_show_switch;         //分享图标是否展示

    @SerializedName("share_daily_limit_per_content")    //单条内容每天可得金币上限
    private int share_daily_limit_per_content;

    @SerializedName("share_daily_limit")      //全局内容每天可得金币上限
    private int share_daily_limit;

    @SerializedName("share_success_reward_coin")   //分享成功给用户加的金币数
    private int share_success_reward_coin;

    @SerializedName("share_success_tips")
    private String share_success_tips;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19688, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Five writeInt calls then one writeString. The Parcel constructor below must read the
        // same types in the same sequence, or every following value shifts.
        dest.writeInt(this.first_remind_switch);
        dest.writeInt(this.share_icon_show_switch);
        dest.writeInt(this.share_daily_limit_per_content);
        dest.writeInt(this.share_daily_limit);
        dest.writeInt(this.share_success_reward_coin);
        dest.writeString(this.share_success_tips);
    }

    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19687, this, new Object[0], Integer.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * All ints start at 0 and share_success_tips at null until deserialization fills them.
     */
    public InteractShareSwitchModel() {
    }

    /**
     * Within this class it is reached only through CREATOR.readFromParcel. It reads
     * first_remind_switch through share_success_tips in write order.
     */
    protected InteractShareSwitchModel(Parcel in) {
        this.first_remind_switch = in.readInt();
        this.share_icon_show_switch = in.readInt();
        this.share_daily_limit_per_content = in.readInt();
        this.share_daily_limit = in.readInt();
        this.share_success_reward_coin = in.readInt();
        this.share_success_tips = in.readString();
    }

    /**
     * createFromParcel and newArray delegate to readFromParcel and newModelArray, which check the
     * creator's own trampoline field before constructing. When the trampoline does not take over,
     * newModelArray returns an array of i null entries.
     */
    public static final Parcelable.Creator<InteractShareSwitchModel> CREATOR = new Parcelable.Creator<InteractShareSwitchModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public InteractShareSwitchModel createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public InteractShareSwitchModel[] newArray(int size) {
            return newModelArray(size);
        }

        public InteractShareSwitchModel readFromParcel(Parcel parcel) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19689, this, new Object[]{parcel}, InteractShareSwitchModel.class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (InteractShareSwitchModel) trampolineResult.result;
                }
            }
            return new InteractShareSwitchModel(parcel);
        }

        public InteractShareSwitchModel[] newModelArray(int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19690, this, new Object[]{new Integer(i)}, InteractShareSwitchModel[].class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (InteractShareSwitchModel[]) trampolineResult.result;
                }
            }
            return new InteractShareSwitchModel[i];
        }
    };
}
