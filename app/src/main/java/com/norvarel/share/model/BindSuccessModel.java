/*
 * Holds an int coin count and two invite strings, filled from JSON by Gson through the
 * SerializedName keys and sent between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must use the same order, with the int first, and CREATOR rebuilds instances
 * through that constructor. describeContents, writeToParcel and the Creator helpers first ask
 * their class's static sMethodTrampoline, and a handled, unskipped result replaces the method's
 * own body. MethodBeat.i and MethodBeat.o calls with matching numbers bracket each method on every
 * return path.
 */
package com.norvarel.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BindSuccessModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("invite_content")
    public String inviteNewUser;
    @SerializedName("invite_url")
    public String inviteNewUserUrl;
    @SerializedName("invite_code_coins")
    public int inviteCodeCoins;
    public static final Creator<BindSuccessModel> CREATOR;

    static {
        MethodBeat.i(8959);
        CREATOR = new Creator<BindSuccessModel>() {
            // Separate from the outer class's sMethodTrampoline, so the Creator helpers are only
            // hooked through this field.
            public static MethodTrampoline sMethodTrampoline;

            @Override // android.os.Parcelable.Creator
            public BindSuccessModel createFromParcel(Parcel in) {
                MethodBeat.i(8963);
                BindSuccessModel model = readModel(in);
                MethodBeat.o(8963);
                return model;
            }

            @Override // android.os.Parcelable.Creator
            public BindSuccessModel[] newArray(int size) {
                MethodBeat.i(8962);
                BindSuccessModel[] modelArr = newModelArray(size);
                MethodBeat.o(8962);
                return modelArr;
            }

            public BindSuccessModel readModel(Parcel in) {
                MethodBeat.i(8960);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    // The Parcel goes in as the only element of the argument array, and a handled
                    // value must be a BindSuccessModel or the cast throws ClassCastException.
                    TrampolineResult invoke = methodTrampoline.invoke(1, 27181, this, new Object[]{in}, BindSuccessModel.class);
                    if (invoke.handled && !invoke.skipped) {
                        BindSuccessModel bindSuccessModel = (BindSuccessModel) invoke.value;
                        MethodBeat.o(8960);
                        return bindSuccessModel;
                    }
                }
                BindSuccessModel model = new BindSuccessModel(in);
                MethodBeat.o(8960);
                return model;
            }

            public BindSuccessModel[] newModelArray(int size) {
                MethodBeat.i(8961);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    // size is boxed because the argument array holds Objects.
                    TrampolineResult invoke = methodTrampoline.invoke(1, 27182, this, new Object[]{new Integer(size)}, BindSuccessModel[].class);
                    if (invoke.handled && !invoke.skipped) {
                        BindSuccessModel[] bindSuccessModelArr = (BindSuccessModel[]) invoke.value;
                        MethodBeat.o(8961);
                        return bindSuccessModelArr;
                    }
                }
                BindSuccessModel[] modelArr = new BindSuccessModel[size];
                MethodBeat.o(8961);
                return modelArr;
            }
        };
        MethodBeat.o(8959);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8956);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27179, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.skipped) {
                // A handled result must hold an Integer; a null value makes the unboxing throw
                // NullPointerException.
                int intValue = ((Integer) invoke.value).intValue();
                MethodBeat.o(8956);
                return intValue;
            }
        }
        MethodBeat.o(8956);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8957);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27180, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (invoke.handled && !invoke.skipped) {
                MethodBeat.o(8957);
                return;
            }
        }
        // The order is inviteCodeCoins, inviteNewUser, inviteNewUserUrl, so the constructor must
        // read an int and then two strings; otherwise readInt consumes string data and every later
        // field is wrong.
        dest.writeInt(this.inviteCodeCoins);
        dest.writeString(this.inviteNewUser);
        dest.writeString(this.inviteNewUserUrl);
        MethodBeat.o(8957);
    }

    public BindSuccessModel() {
    }

    protected BindSuccessModel(Parcel in) {
        MethodBeat.i(8958);
        // For example, a model with 50 coins writes the int 50 first, so this readInt returns 50
        // before the two readString calls run.
        this.inviteCodeCoins = in.readInt();
        this.inviteNewUser = in.readString();
        this.inviteNewUserUrl = in.readString();
        MethodBeat.o(8958);
    }
}
