/*
 * Holds guest login data that Gson fills from the guest_token, is_first and member_id JSON keys
 * and that Android Parcels carry between components. writeToParcel and the Parcel constructor must
 * handle the three fields in the same order, and CREATOR rebuilds instances through that
 * constructor. describeContents, writeToParcel and both CREATOR methods first ask their class's
 * sMethodTrampoline, when it is set, and return its result instead of running the body when it
 * reports patched and not passThrough.
 */
package com.norvarel.qukan.guest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class GuestLoginModel implements Parcelable {

    @SerializedName("guest_token")
    private String guest_token;
    @SerializedName("is_first")
    private int is_first;
    @SerializedName("member_id")
    private String member_id;

    public GuestLoginModel() {
    }

    /**
     * Reads guest_token, is_first and member_id in exactly the order writeToParcel writes them;
     * changing one side without the other puts values into the wrong fields.
     */
    protected GuestLoginModel(Parcel in) {
        guest_token = in.readString();
        is_first = in.readInt();
        member_id = in.readString();
    }

    /**
     * CREATOR has its own sMethodTrampoline, separate from the outer class's field of the same
     * name, so each must be set on its own.
     */
    public static final Parcelable.Creator<GuestLoginModel> CREATOR = new Parcelable.Creator<GuestLoginModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public GuestLoginModel createFromParcel(Parcel source) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21766, this, new Object[]{source}, GuestLoginModel.class);
                if (invoke.patched && !invoke.passThrough) {
                    return (GuestLoginModel) invoke.result;
                }
            }
            return new GuestLoginModel(source);
        }

        @Override
        public GuestLoginModel[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21767, this, new Object[]{new Integer(size)}, GuestLoginModel[].class);
                if (invoke.patched && !invoke.passThrough) {
                    return (GuestLoginModel[]) invoke.result;
                }
            }
            // Returns an array of nulls of the requested length.
            return new GuestLoginModel[size];
        }
    };

    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21764, this, new Object[0], Integer.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21765, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        // The write order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(guest_token);
        dest.writeInt(is_first);
        dest.writeString(member_id);
    }

    public static MethodTrampoline sMethodTrampoline;
}
