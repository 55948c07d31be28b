/*
 * Carries one risk-device flag, which Gson reads from the JSON key is_risk_device, and passes it
 * between Android components as a Parcelable.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheatModel implements Parcelable {

    /**
     * 风险设备
     */
    @SerializedName("is_risk_device")
    public boolean isRiskDevice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is given no boolean here, so the flag travels as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isRiskDevice ? (byte) 1 : (byte) 0);
    }

    public CheatModel() {
    }

    protected CheatModel(Parcel in) {
        // Reads back that byte, and any nonzero value, not just 1, gives true.
        this.isRiskDevice = in.readByte() != 0;
    }

    public static final Creator<CheatModel> CREATOR = new Creator<CheatModel>() {
        @Override
        public CheatModel createFromParcel(Parcel source) {
            return new CheatModel(source);
        }

        @Override
        public CheatModel[] newArray(int size) {
            return new CheatModel[size];
        }
    };
}
