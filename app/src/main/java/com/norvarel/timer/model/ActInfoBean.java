/*
 * Holds one task's data, filled by Gson through field names or the @SerializedName keys, and
 * passed on as a Parcelable. Each getter first offers the call to the static trampoline and
 * returns the trampoline's value when it intercepts without pass-through, otherwise it reads the
 * field. MethodBeat entry and exit marks sharing one id bracket every method body except the empty
 * constructor. writeToParcel and the Parcel constructor must list the eleven instance fields in
 * the same order and types, and CREATOR rebuilds instances through that constructor.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ActInfoBean implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    private String task_id;
    private String task_act_type;
    private String task_tips;
    private int task_coins;
    @SerializedName("task_jump_url")
    private String activityUrl;
    /**
     * Stored as received; getTipsShowTime substitutes 5 when this is zero or negative.
     */
    @SerializedName("task_tips_alive_time")
    private int tipsShowTime;
    @SerializedName("bg_url")
    public String bgDialog;
    @SerializedName("task_button_text")
    public String btnText;
    /**
     * Gson builds this bean through the no-arg constructor, so a response without is_next_task
     * leaves this at 0.
     */
    @SerializedName("is_next_task")
    public int nextIsGoldEgg = 0;
    @SerializedName("reward_code")
    public String rewardCode;
    @SerializedName("task_tips_coin")
    public int taskTipsCoin;

    public String getTaskId() {
        MethodBeat.i(9343);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // new Object[0] because the getter takes no arguments; String.class names the expected
            // return type, and an intercepted value is cast to String.
            TrampolineResult patchResult = trampoline.invoke(1, 27512, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                String value = (String) patchResult.value;
                MethodBeat.o(9343);
                return value;
            }
        }

        // Returns the field as stored, which is null when the JSON had no task_id.
        String taskId = task_id;
        MethodBeat.o(9343);
        return taskId;
    }

    public String getTaskActType() {
        MethodBeat.i(9344);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27513, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                String value = (String) patchResult.value;
                MethodBeat.o(9344);
                return value;
            }
        }

        String taskActType = task_act_type;
        MethodBeat.o(9344);
        return taskActType;
    }

    public String getTaskTips() {
        MethodBeat.i(9345);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27514, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                String value = (String) patchResult.value;
                MethodBeat.o(9345);
                return value;
            }
        }

        String taskTips = task_tips;
        MethodBeat.o(9345);
        return taskTips;
    }

    public int getTaskCoins() {
        MethodBeat.i(9346);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The trampoline hands back a boxed Integer, unboxed here to the primitive return
            // type.
            TrampolineResult patchResult = trampoline.invoke(1, 27515, this, new Object[0], Integer.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9346);
                return value;
            }
        }

        int taskCoins = task_coins;
        MethodBeat.o(9346);
        return taskCoins;
    }

    public String getActivityUrl() {
        MethodBeat.i(9347);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27516, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                String value = (String) patchResult.value;
                MethodBeat.o(9347);
                return value;
            }
        }

        String url = activityUrl;
        MethodBeat.o(9347);
        return url;
    }

    public int getTipsShowTime() {
        MethodBeat.i(9348);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27517, this, new Object[0], Integer.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9348);
                return value;
            }
        }

        // Treats any non-positive value, including the 0 left when JSON lacks
        // task_tips_alive_time, as unset: 0 or -3 both become 5. The field itself is overwritten,
        // so a later writeToParcel sends 5 rather than the original value.
        if (tipsShowTime <= 0) {
            tipsShowTime = 5;
        }

        int showTime = tipsShowTime;
        MethodBeat.o(9348);
        return showTime;
    }

    @Override
    public int describeContents() {
        MethodBeat.i(9349);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27518, this, new Object[0], Integer.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9349);
                return value;
            }
        }

        // None of the fields hold file descriptors, so no content flags are reported.
        MethodBeat.o(9349);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9350);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // flags is boxed with new Integer so it fits the Object[] argument list.
            TrampolineResult patchResult = trampoline.invoke(1, 27519, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9350);
                return;
            }
        }

        // This write order is the parcel format: the Parcel constructor reads the same eleven
        // values in this exact sequence, so adding, removing or reordering a field here needs the
        // same change there, or every later read is shifted. Null strings survive, since
        // readString returns null for a null written by writeString.
        dest.writeString(this.task_id);
        dest.writeString(this.task_act_type);
        dest.writeString(this.task_tips);
        dest.writeInt(this.task_coins);
        dest.writeString(this.activityUrl);
        // Written as the raw field, so the value 5 appears here only if getTipsShowTime has
        // already run.
        dest.writeInt(this.tipsShowTime);
        dest.writeString(this.bgDialog);
        dest.writeString(this.btnText);
        dest.writeInt(this.nextIsGoldEgg);
        dest.writeString(this.rewardCode);
        dest.writeInt(this.taskTipsCoin);
        MethodBeat.o(9350);
    }

    public ActInfoBean() {
    }

    /**
     * Unlike the other methods, this constructor has no trampoline check; it always reads straight
     * from the Parcel, which must be positioned at the start of data written by writeToParcel.
     */
    protected ActInfoBean(Parcel in) {
        MethodBeat.i(9351);
        this.task_id = in.readString();
        this.task_act_type = in.readString();
        this.task_tips = in.readString();
        this.task_coins = in.readInt();
        this.activityUrl = in.readString();
        this.tipsShowTime = in.readInt();
        this.bgDialog = in.readString();
        this.btnText = in.readString();
        this.nextIsGoldEgg = in.readInt();
        this.rewardCode = in.readString();
        this.taskTipsCoin = in.readInt();
        MethodBeat.o(9351);
    }

    /**
     * Parcelable requires a public static CREATOR; it is assigned in the static block below, so
     * the block's MethodBeat marks wrap its construction.
     */
    public static final Creator<ActInfoBean> CREATOR;

    static {
        MethodBeat.i(9352);
        CREATOR = new Creator<ActInfoBean>() {
            // Separate from ActInfoBean.sMethodTrampoline: setting one does not hook the methods
            // guarded by the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ActInfoBean createFromParcel(Parcel source) {
                MethodBeat.i(9356);
                ActInfoBean bean = fromParcel(source);
                MethodBeat.o(9356);
                return bean;
            }

            @Override
            public ActInfoBean[] newArray(int size) {
                MethodBeat.i(9355);
                ActInfoBean[] beans = arrayOfSize(size);
                MethodBeat.o(9355);
                return beans;
            }

            public ActInfoBean fromParcel(Parcel source) {
                MethodBeat.i(9353);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27520, this, new Object[]{source}, ActInfoBean.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        ActInfoBean value = (ActInfoBean) patchResult.value;
                        MethodBeat.o(9353);
                        return value;
                    }
                }

                // The normal path, taken whenever no trampoline is set or it passes through.
                ActInfoBean bean = new ActInfoBean(source);
                MethodBeat.o(9353);
                return bean;
            }

            public ActInfoBean[] arrayOfSize(int size) {
                MethodBeat.i(9354);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27521, this, new Object[]{size}, ActInfoBean[].class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        ActInfoBean[] value = (ActInfoBean[]) patchResult.value;
                        MethodBeat.o(9354);
                        return value;
                    }
                }

                // Returns size null slots, as newArray requires; a negative size throws
                // NegativeArraySizeException.
                ActInfoBean[] beans = new ActInfoBean[size];
                MethodBeat.o(9354);
                return beans;
            }
        };
        MethodBeat.o(9352);
    }
}
