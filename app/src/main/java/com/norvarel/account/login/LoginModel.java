/*
 * Carries a login token and a user model and moves them through Android Parcels. writeToParcel
 * writes the token and then the user, and the Parcel constructor reads them back in that same
 * order when CREATOR.createFromParcel calls it. Each overridable method first offers its call to a
 * static trampoline. When the result is handled and does not ask for the original, the method
 * returns the trampoline's result instead of running its own body.
 */
package com.norvarel.account.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LoginModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    public String token;


    /**
     * Gson fills this field from the JSON key user, not from the field name.
     */
    @SerializedName("user")
    public UserModel userInfoModel;

    @Override
    public int describeContents() {
        MethodBeat.i(4860);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 620, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.callOriginal) {
                // The unboxing cast needs result.value to be a non-null Integer, since a null
                // would throw here.
                int intValue = (Integer) result.value;
                MethodBeat.o(4860);
                return intValue;
            }
        }

        MethodBeat.o(4860);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(4861);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 621, this, new Object[]{dest, flags}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(4861);
                return;
            }
        }

        // The token goes first and the user second; the Parcel constructor reads in exactly this
        // order, so changing one side alone would mix up the fields on the way back.
        dest.writeString(this.token);
        dest.writeParcelable(this.userInfoModel, flags);
        MethodBeat.o(4861);
    }

    public LoginModel() {
    }

    protected LoginModel(Parcel in) {
        MethodBeat.i(4862);
        this.token = in.readString();
        // The UserModel class loader is passed so the parceled user can be rebuilt as its own
        // class.
        this.userInfoModel = in.readParcelable(UserModel.class.getClassLoader());
        MethodBeat.o(4862);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild LoginModel instances from
     * a Parcel, so its name and modifiers must stay.
     */
    public static final Parcelable.Creator<LoginModel> CREATOR;

    static {
        MethodBeat.i(4863);
        CREATOR = new Parcelable.Creator<LoginModel>() {
            // The creator has its own trampoline, separate from the outer class
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public LoginModel createFromParcel(Parcel source) {
                MethodBeat.i(4864);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 622, this, new Object[]{source}, LoginModel.class);
                    if (result.handled && !result.callOriginal) {
                        LoginModel value = (LoginModel) result.value;
                        MethodBeat.o(4864);
                        return value;
                    }
                }

                LoginModel model = new LoginModel(source);
                MethodBeat.o(4864);
                return model;
            }

            @Override
            public LoginModel[] newArray(int size) {
                MethodBeat.i(4865);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 623, this, new Object[]{size}, LoginModel[].class);
                    if (result.handled && !result.callOriginal) {
                        LoginModel[] value = (LoginModel[]) result.value;
                        MethodBeat.o(4865);
                        return value;
                    }
                }

                MethodBeat.o(4865);
                // Without a trampoline result, a size of 3 gives an array of three null slots for
                // the caller to fill.
                return new LoginModel[size];
            }
        };
        MethodBeat.o(4863);
    }
}
