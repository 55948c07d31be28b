/*
 * Holds three strings, from, adSlotId and skipPlay, mapped by Gson from JSON keys with the same
 * names. They go through a Parcel as from, adSlotId, skipPlay in that order, and toString prints
 * them quoted. Each Parcelable method and toString first asks an optional static hook.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class JsAdModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("from")
    public String from;

    @SerializedName("adSlotId")
    public String adSlotId = "";

    @SerializedName("skipPlay")
    public String skipPlay;

    public JsAdModel() {

    }

    /**
     * Reads the fields in the order they are written. A null written by writeString comes back as
     * null.
     */
    protected JsAdModel(Parcel in) {
        from = in.readString();
        adSlotId = in.readString();
        skipPlay = in.readString();
    }

    /**
     * The public static final CREATOR is how Android rebuilds a JsAdModel from a Parcel.
     */
    public static final Creator<JsAdModel> CREATOR = new Creator<JsAdModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public JsAdModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8937, this, new Object[]{source}, JsAdModel.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (JsAdModel) invoke.result;
                }
            }
            return new JsAdModel(source);
        }

        @Override
        public JsAdModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8938, this, new Object[]{size}, JsAdModel[].class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (JsAdModel[]) invoke.result;
                }
            }
            // Returns an array of nulls of the requested size.
            return new JsAdModel[size];
        }
    };

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8934, this, new Object[]{}, Integer.TYPE);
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
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8935, this, new Object[]{dest, flags}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        dest.writeString(from);
        dest.writeString(adSlotId);
        dest.writeString(skipPlay);
    }

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8936, this, new Object[]{}, String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // Values are quoted, so a null prints as 'null' and an empty adSlotId as ''. For example:
        // JsAdModel{from='a', adSlotId='', skipPlay='null'}.
        return "JsAdModel{" +
                "from='" + from + '\'' +
                ", adSlotId='" + adSlotId + '\'' +
                ", skipPlay='" + skipPlay + '\'' +
                '}';
    }
}
