/*
 * Holds four invite strings (nickname, avatar, invite code, background image URL), filled from
 * JSON by Gson through the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the strings in the same order,
 * and CREATOR rebuilds instances through that constructor. describeContents, writeToParcel and the
 * Creator helpers first ask their class's static sMethodTrampoline, and a handled, unskipped
 * result replaces the method's own body. MethodBeat.i and MethodBeat.o calls with the same number
 * bracket each method on every return path.
 */
package com.norvarel.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BindInviteModel implements Parcelable {
    /**
     * Null unless assigned elsewhere; while null, each guarded method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    public String avatar;
    /**
     * The JSON key bg_img maps to this field, so renaming the field leaves the wire name
     * unchanged.
     */
    @SerializedName("bg_img")
    public String imgBgUrl;
    @SerializedName("invite_code")
    public String inviteCode;
    public String nickname;

    /**
     * Assigned in the static block below; Android looks this field up by name to rebuild instances
     * from a Parcel.
     */
    public static final Creator<BindInviteModel> CREATOR;

    static {
        MethodBeat.i(8951);
        CREATOR = new Creator<BindInviteModel>() {
            // Separate from the outer class's sMethodTrampoline, so a hook for the Creator methods
            // must be set here.
            public static MethodTrampoline sMethodTrampoline;

            @Override // android.os.Parcelable.Creator
            public BindInviteModel createFromParcel(Parcel in) {
                MethodBeat.i(8955);
                BindInviteModel model = readModel(in);
                MethodBeat.o(8955);
                return model;
            }

            @Override // android.os.Parcelable.Creator
            public BindInviteModel[] newArray(int size) {
                MethodBeat.i(8954);
                BindInviteModel[] modelArr = newModelArray(size);
                MethodBeat.o(8954);
                return modelArr;
            }

            // With no hook, or a result that is not handled or is skipped, this falls through to
            // the Parcel constructor; a handled value is cast to BindInviteModel, so a value of
            // another type throws ClassCastException.
            public BindInviteModel readModel(Parcel in) {
                MethodBeat.i(8952);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 27177, this, new Object[]{in}, BindInviteModel.class);
                    if (invoke.handled && !invoke.skipped) {
                        BindInviteModel bindInviteModel = (BindInviteModel) invoke.value;
                        MethodBeat.o(8952);
                        return bindInviteModel;
                    }
                }
                BindInviteModel model = new BindInviteModel(in);
                MethodBeat.o(8952);
                return model;
            }

            public BindInviteModel[] newModelArray(int size) {
                MethodBeat.i(8953);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 27178, this, new Object[]{new Integer(size)}, BindInviteModel[].class);
                    if (invoke.handled && !invoke.skipped) {
                        BindInviteModel[] bindInviteModelArr = (BindInviteModel[]) invoke.value;
                        MethodBeat.o(8953);
                        return bindInviteModelArr;
                    }
                }
                // Elements start as null; a negative size throws NegativeArraySizeException.
                BindInviteModel[] modelArr = new BindInviteModel[size];
                MethodBeat.o(8953);
                return modelArr;
            }
        };
        MethodBeat.o(8951);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8948);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27175, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.skipped) {
                int intValue = ((Integer) invoke.value).intValue();
                MethodBeat.o(8948);
                return intValue;
            }
        }
        MethodBeat.o(8948);
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8949);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27176, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (invoke.handled && !invoke.skipped) {
                MethodBeat.o(8949);
                return;
            }
        }
        // The write order is nickname, avatar, inviteCode, imgBgUrl, and the Parcel constructor
        // reads in exactly this order, so changing one side alone shifts values into the wrong
        // fields.
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.inviteCode);
        dest.writeString(this.imgBgUrl);
        MethodBeat.o(8949);
    }

    public BindInviteModel() {
    }

    /**
     * Reads by position, because the Parcel stores no field names; a null string written by
     * writeToParcel comes back as null.
     */
    protected BindInviteModel(Parcel in) {
        MethodBeat.i(8950);
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.inviteCode = in.readString();
        this.imgBgUrl = in.readString();
        MethodBeat.o(8950);
    }
}
