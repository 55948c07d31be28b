/*
 * Holds five values that Gson maps from JSON keys equal to the field names (completeNum, desc,
 * extraAmount, isDouble, rewardAmount), and makes them Parcelable. writeToParcel and the protected
 * Parcel constructor must agree on one order, with the boolean sent as a single byte. There are no
 * setters, so values come from Gson or the Parcel constructor, or else stay at their defaults.
 * Each public method first asks its class's static sMethodTrampoline and returns the hook's value
 * when it is handled and not skipped.
 */
package com.norvarel.open.common.treasurebox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TaskCenterTreasureBoxCompleteModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    public static final Creator<TaskCenterTreasureBoxCompleteModel> CREATOR = new Creator<TaskCenterTreasureBoxCompleteModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override // android.os.Parcelable.Creator
        public TaskCenterTreasureBoxCompleteModel createFromParcel(Parcel source) {
            return createModel(source);
        }

        @Override // android.os.Parcelable.Creator
        public TaskCenterTreasureBoxCompleteModel[] newArray(int size) {
            return createArray(size);
        }

        // Reached through createFromParcel, so this Creator's own hook, not the outer class's, can
        // replace construction from a parcel.
        public TaskCenterTreasureBoxCompleteModel createModel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9352, this, new Object[]{source}, TaskCenterTreasureBoxCompleteModel.class);
                if (result.handled && !result.skipped) {
                    return (TaskCenterTreasureBoxCompleteModel) result.value;
                }
            }
            return new TaskCenterTreasureBoxCompleteModel(source);
        }

        public TaskCenterTreasureBoxCompleteModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9353, this, new Object[]{new Integer(size)}, TaskCenterTreasureBoxCompleteModel[].class);
                if (result.handled && !result.skipped) {
                    return (TaskCenterTreasureBoxCompleteModel[]) result.value;
                }
            }
            // Elements start as null; a negative size throws NegativeArraySizeException.
            return new TaskCenterTreasureBoxCompleteModel[size];
        }
    };
    /**
     * These annotations pin the JSON keys, so renaming a field keeps the mapping only because the
     * annotation still names the old key.
     */
    @SerializedName("completeNum")
    private int completeNum;
    @SerializedName("desc")
    private String desc;
    @SerializedName("extraAmount")
    private int extraAmount;
    @SerializedName("isDouble")
    private boolean isDouble;
    @SerializedName("rewardAmount")
    private int rewardAmount;


    public String getDesc() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9342, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return this.desc;
    }

    public int getRewardAmount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9344, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return this.rewardAmount;
    }

    public int getExtraAmount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9346, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return this.extraAmount;
    }

    /**
     * False unless JSON or a parcel set the field, or the hook supplies a Boolean.
     */
    public boolean isDouble() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9348, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.skipped) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        return this.isDouble;
    }


    @Override // android.os.Parcelable
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9350, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9351, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        // The parcel order differs from declaration order: rewardAmount goes before extraAmount,
        // and the constructor reads in exactly this sequence.
        dest.writeInt(this.completeNum);
        dest.writeString(this.desc);
        dest.writeInt(this.rewardAmount);
        dest.writeInt(this.extraAmount);
        // The boolean goes as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isDouble ? (byte) 1 : (byte) 0);
    }

    public TaskCenterTreasureBoxCompleteModel() {
    }

    /**
     * Reads fields back in writeToParcel order. Swapping the two int reads would exchange
     * rewardAmount and extraAmount with no error, since both are ints: a reward of 50 and an extra
     * of 10 would come back as 10 and 50.
     */
    protected TaskCenterTreasureBoxCompleteModel(Parcel in) {
        this.completeNum = in.readInt();
        // A null desc written by writeString reads back as null.
        this.desc = in.readString();
        this.rewardAmount = in.readInt();
        this.extraAmount = in.readInt();
        // Any nonzero byte counts as true, so the 1 and 0 written above round-trip to true and
        // false.
        this.isDouble = in.readByte() != 0;
    }
}
