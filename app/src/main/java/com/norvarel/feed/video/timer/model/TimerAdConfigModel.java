/*
 * Holds the ad slot ids and reward amounts used by the timer, filled from JSON through Gson
 * annotations and passed between Android components as a Parcelable. The two slot ids and the
 * video reward come from the keys slot_id_at_video, slot_id_at_timer and coin. timerRewardAmount
 * has no annotation and is set through its setter or read from a parcel. Every accessor and parcel
 * method first offers the call to the static trampoline, and returns its result when it intercepts
 * without proceeding. CREATOR rebuilds instances by reading fields in the same order writeToParcel
 * writes them.
 */
package com.norvarel.feed.video.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerAdConfigModel implements Parcelable {
    /**
     * Static hook checked at the start of the accessors and parcel methods. While it is null, they
     * run their own bodies.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("slot_id_at_video")
    private String slotIdAtVideo;
    @SerializedName("slot_id_at_timer")
    private String slotIdAtTimer;
    @SerializedName("coin")
    private int videoRewardAmount;
    /**
     * Without a SerializedName, Gson maps this field by its own name, timerRewardAmount, unless
     * the Gson instance uses a naming policy.
     */
    private int timerRewardAmount;

    /**
     * Returns the slot id read from slot_id_at_video, or the trampoline's result when it
     * intercepts without proceeding. It can be null when the key was absent.
     */
    public String getSlotIdAtVideo() {
        MethodBeat.i(7024);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2821, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                String result = (String) trampolineResult.result;
                MethodBeat.o(7024);
                return result;
            }
        }
        MethodBeat.o(7024);
        return slotIdAtVideo;
    }

    /**
     * Returns 0 until setTimerRewardAmount, a parcel or a JSON field sets it, since the field has
     * no initializer.
     */
    public int getTimerRewardAmount() {
        MethodBeat.i(7025);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2822, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                int result = (Integer) trampolineResult.result;
                MethodBeat.o(7025);
                return result;
            }
        }
        MethodBeat.o(7025);
        return timerRewardAmount;
    }

    public void setTimerRewardAmount(int timerRewardAmount) {
        MethodBeat.i(7026);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2823, this,
                    new Object[]{new Integer(timerRewardAmount)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(7026);
                return;
            }
        }
        this.timerRewardAmount = timerRewardAmount;
        MethodBeat.o(7026);
    }

    /**
     * Returns the amount from the coin key, or the value last set through setVideoRewardAmount or
     * read from a parcel.
     */
    public int getVideoRewardAmount() {
        MethodBeat.i(7027);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2824, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                int result = (Integer) trampolineResult.result;
                MethodBeat.o(7027);
                return result;
            }
        }
        MethodBeat.o(7027);
        return videoRewardAmount;
    }

    /**
     * Overwrites the amount read from coin; the new value goes into later parcels.
     */
    public void setVideoRewardAmount(int videoRewardAmount) {
        MethodBeat.i(7028);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2825, this,
                    new Object[]{new Integer(videoRewardAmount)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(7028);
                return;
            }
        }
        this.videoRewardAmount = videoRewardAmount;
        MethodBeat.o(7028);
    }

    public String getSlotIdAtTimer() {
        MethodBeat.i(7029);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2826, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                String result = (String) trampolineResult.result;
                MethodBeat.o(7029);
                return result;
            }
        }
        MethodBeat.o(7029);
        return slotIdAtTimer;
    }

    /**
     * Reads the four fields in the order writeToParcel writes them: video slot, timer slot, video
     * reward, timer reward. Changing the order on one side without the other would swap values.
     * Unlike the other members, it does not consult the trampoline.
     */
    protected TimerAdConfigModel(Parcel in) {
        MethodBeat.i(7030);
        slotIdAtVideo = in.readString();
        slotIdAtTimer = in.readString();
        videoRewardAmount = in.readInt();
        timerRewardAmount = in.readInt();
        MethodBeat.o(7030);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7031);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2827, this,
                    new Object[]{dest, new Integer(flags)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(7031);
                return;
            }
        }
        // Null slot ids are allowed here, since Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(slotIdAtVideo);
        dest.writeString(slotIdAtTimer);
        dest.writeInt(videoRewardAmount);
        dest.writeInt(timerRewardAmount);
        MethodBeat.o(7031);
    }

    /**
     * Returns 0, the usual value for content with no file descriptors, unless the trampoline
     * answers.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7032);
        MethodTrampoline trampoline = TimerAdConfigModel.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2828, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                int result = (Integer) trampolineResult.result;
                MethodBeat.o(7032);
                return result;
            }
        }
        MethodBeat.o(7032);
        return 0;
    }

    /**
     * Set once in the static initializer below; Parcel uses it to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<TimerAdConfigModel> CREATOR;

    static {
        MethodBeat.i(7033);
        // The anonymous creator has its own static trampoline. createFromParcel and newArray call
        // no hook themselves but delegate to createModel and createArray, which do.
        CREATOR = new Parcelable.Creator<TimerAdConfigModel>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TimerAdConfigModel createFromParcel(Parcel in) {
                MethodBeat.i(7037);
                TimerAdConfigModel trampolineObj = createModel(in);
                MethodBeat.o(7037);
                return trampolineObj;
            }

            @Override
            public TimerAdConfigModel[] newArray(int size) {
                MethodBeat.i(7036);
                TimerAdConfigModel[] trampolineObj = createArray(size);
                MethodBeat.o(7036);
                return trampolineObj;
            }

            // Builds a model through the protected Parcel constructor, which the anonymous class
            // can reach because it is nested in the same class.
            public TimerAdConfigModel createModel(Parcel in) {
                MethodBeat.i(7034);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2829, this, new Object[]{in},
                            TimerAdConfigModel.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        TimerAdConfigModel result = (TimerAdConfigModel) trampolineResult.result;
                        MethodBeat.o(7034);
                        return result;
                    }
                }
                TimerAdConfigModel model = new TimerAdConfigModel(in);
                MethodBeat.o(7034);
                return model;
            }

            // Returns a new array whose size slots are all null. A negative size throws
            // NegativeArraySizeException.
            public TimerAdConfigModel[] createArray(int size) {
                MethodBeat.i(7035);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2830, this,
                            new Object[]{new Integer(size)}, TimerAdConfigModel[].class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        TimerAdConfigModel[] result = (TimerAdConfigModel[]) trampolineResult.result;
                        MethodBeat.o(7035);
                        return result;
                    }
                }
                TimerAdConfigModel[] models = new TimerAdConfigModel[size];
                MethodBeat.o(7035);
                return models;
            }
        };
        MethodBeat.o(7033);
    }
}
