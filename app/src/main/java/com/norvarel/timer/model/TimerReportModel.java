/*
 * Holds the server's reply to a timer report as Gson-bound fields and lets it travel inside
 * Android Parcels; TimerService.reportTimer returns it wrapped in BaseResponseBean. Each getter
 * and each Parcelable method first asks the shared static sMethodTrampoline, and when that result
 * is handled and not skipped, its value is returned instead of running the body. Every exit from a
 * method closes MethodBeat.o with the same number its MethodBeat.i opened. writeToParcel and the
 * Parcel constructor must list the eleven fields in the same sequence.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.common.spi.notification.MessageModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerReportModel implements Parcelable {
    /**
     * 挑战弹框的背景图
     */
    public static final String CHALLENGE_DIALOG_BG_URL = "https://cdn.example/assets/challenge_bg.webp";
    /**
     * 金币
     */
    private int amount;

    private int time;

    private TimerTaskBean next_task;

    /**
     * 翻倍金币
     */
    @SerializedName("amount_mul")
    public int amountMul;

    @SerializedName("act_info")
    private ActInfoBean actInfo;

    @SerializedName("ext")
    private TimerConfigModel timerConfigModel;

    /**
     * 阅读时长
     */
    @SerializedName("duration")
    public long effDuration;

    /**
     * 通知栏消息
     */
    @SerializedName("notify_info")
    public MessageModel messageModel;

    @SerializedName("golden_process_info")
    public GoldEggProgressModel goldEggProgressModel;

    /**
     * 扩展信息
     */
    @SerializedName("ext_info")
    public ExtInfoModel extInfoModel;

    @SerializedName("member_coin")
    public MemberCoin memberCoin;

    /**
     * A handled trampoline result is unboxed from Integer, so it must carry a non-null Integer or
     * this throws NullPointerException; otherwise the Gson- or Parcel-filled amount is returned.
     */
    public int getAmount() {
        MethodBeat.i(9409);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27550, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9409);
                return value;
            }
        }

        MethodBeat.o(9409);
        return amount;
    }

    public TimerTaskBean getNextTask() {
        MethodBeat.i(9410);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27552, this, new Object[0], TimerTaskBean.class);
            if (result.handled && !result.skipped) {
                TimerTaskBean value = (TimerTaskBean) result.value;
                MethodBeat.o(9410);
                return value;
            }
        }

        MethodBeat.o(9410);
        return next_task;
    }

    public ActInfoBean getActInfo() {
        MethodBeat.i(9411);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27553, this, new Object[0], ActInfoBean.class);
            if (result.handled && !result.skipped) {
                ActInfoBean value = (ActInfoBean) result.value;
                MethodBeat.o(9411);
                return value;
            }
        }

        MethodBeat.o(9411);
        return actInfo;
    }

    /**
     * Returns the object Gson binds from the JSON key ext, not from a key named after the field.
     */
    public TimerConfigModel getTimerConfigModel() {
        MethodBeat.i(9412);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27554, this, new Object[0], TimerConfigModel.class);
            if (result.handled && !result.skipped) {
                TimerConfigModel value = (TimerConfigModel) result.value;
                MethodBeat.o(9412);
                return value;
            }
        }

        MethodBeat.o(9412);
        return timerConfigModel;
    }

    public TimerReportModel() {
    }

    /**
     * Returns 0 unless the trampoline supplies a value, which declares no special contents such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(9413);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27555, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9413);
                return value;
            }
        }

        MethodBeat.o(9413);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9414);
        if (sMethodTrampoline != null) {
            // A handled result returns before any field is written to dest.
            TrampolineResult result = sMethodTrampoline.invoke(1, 27556, this, new Object[]{dest, flags}, Void.TYPE);
            if (result.handled && !result.skipped) {
                MethodBeat.o(9414);
                return;
            }
        }

        // Write order is int, int, parcelable, int, parcelable, parcelable, long, then four
        // parcelables; reordering or inserting a field here without the same change in the Parcel
        // constructor shifts every later read onto the wrong value.
        dest.writeInt(this.amount);
        dest.writeInt(this.time);
        // writeParcelable records a null next_task as a null marker, so readParcelable gives back
        // null rather than failing.
        dest.writeParcelable(this.next_task, flags);
        dest.writeInt(this.amountMul);
        dest.writeParcelable(this.actInfo, flags);
        dest.writeParcelable(this.timerConfigModel, flags);
        dest.writeLong(this.effDuration);
        dest.writeParcelable(this.messageModel, flags);
        dest.writeParcelable(this.goldEggProgressModel, flags);
        dest.writeParcelable(extInfoModel,flags);
        dest.writeParcelable(this.memberCoin, flags);
        MethodBeat.o(9414);
    }

    /**
     * Mirrors writeToParcel step for step with no trampoline check; each nested object is read
     * with its declared class's loader so the Parcel can resolve that class.
     */
    protected TimerReportModel(Parcel in) {
        MethodBeat.i(9415);
        this.amount = in.readInt();
        this.time = in.readInt();
        this.next_task = in.readParcelable(TimerTaskBean.class.getClassLoader());
        this.amountMul = in.readInt();
        this.actInfo = in.readParcelable(ActInfoBean.class.getClassLoader());
        this.timerConfigModel = in.readParcelable(TimerConfigModel.class.getClassLoader());
        this.effDuration = in.readLong();
        this.messageModel = in.readParcelable(MessageModel.class.getClassLoader());
        this.goldEggProgressModel = in.readParcelable(GoldEggProgressModel.class.getClassLoader());
        this.extInfoModel = in.readParcelable(ExtInfoModel.class.getClassLoader());
        this.memberCoin = in.readParcelable(MemberCoin.class.getClassLoader());
        MethodBeat.o(9415);
    }

    /**
     * Assigned once in the static block below; Android looks up this public static field by name
     * when unparcelling.
     */
    public static final Creator<TimerReportModel> CREATOR;

    static {
        MethodBeat.i(9416);
        CREATOR = new Creator<TimerReportModel>() {
            @Override
            public TimerReportModel createFromParcel(Parcel source) {
                // Two nested MethodBeat pairs are opened, 9420 then 9417, and both exits close
                // them in reverse order.
                MethodBeat.i(9420);
                MethodBeat.i(9417);
                if (sMethodTrampoline != null) {
                    // Here this is the anonymous Creator, not a TimerReportModel, so the
                    // trampoline receives the Creator as its target along with the source Parcel.
                    TrampolineResult result = sMethodTrampoline.invoke(1, 27557, this, new Object[]{source}, TimerReportModel.class);
                    if (result.handled && !result.skipped) {
                        TimerReportModel value = (TimerReportModel) result.value;
                        MethodBeat.o(9417);
                        MethodBeat.o(9420);
                        return value;
                    }
                }

                TimerReportModel model = new TimerReportModel(source);
                MethodBeat.o(9417);
                MethodBeat.o(9420);
                return model;
            }

            @Override
            public TimerReportModel[] newArray(int size) {
                MethodBeat.i(9419);
                MethodBeat.i(9418);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 27558, this, new Object[]{size}, TimerReportModel[].class);
                    if (result.handled && !result.skipped) {
                        TimerReportModel[] value = (TimerReportModel[]) result.value;
                        MethodBeat.o(9418);
                        MethodBeat.o(9419);
                        return value;
                    }
                }

                // Returns an array of size null slots for the Parcel to fill; a negative size
                // throws NegativeArraySizeException.
                TimerReportModel[] models = new TimerReportModel[size];
                MethodBeat.o(9418);
                MethodBeat.o(9419);
                return models;
            }
        };
        MethodBeat.o(9416);
    }

    /**
     * Shared by every instance and by CREATOR; while it is null each method runs only its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

}
