/*
 * Holds one banner entry, made of an int type, two strings and an int sort, which Gson fills from
 * JSON keys and which Android's Parcel can flatten and rebuild. writeToParcel and the Parcel
 * constructor share one fixed field order, and CREATOR sends createFromParcel to that constructor.
 * Every method except the constructors first offers the call to the static sMethodTrampoline, and
 * when that hook answers, its value replaces the method's own body.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PersonBannerModel implements Parcelable {
    /**
     * Hook shared by every instance because it is static; while it is null, each method runs its
     * own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    public int type;
    @SerializedName("bg_img")
    public String bgImg;
    @SerializedName("jump_url")
    public String jumpUrl;
    public int sort;

    /**
     * Assigned once in the static initializer below; Parcel readers such as createTypedArrayList
     * in PersonInfoModel use it to rebuild instances.
     */
    public static final Creator<PersonBannerModel> CREATOR;

    static {
        MethodBeat.i(8168);
        CREATOR = new Creator<PersonBannerModel>() {
            // The anonymous Creator has its own hook, separate from the outer class's
            // sMethodTrampoline, so setting one does not reroute the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public PersonBannerModel createFromParcel(Parcel in) {
                MethodBeat.i(8169);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11752, this, new Object[]{in}, PersonBannerModel.class);
                    // The hook's value is used only when result.b is true and result.d is false;
                    // in any other case control falls through to the normal constructor call.
                    // MethodBeat.o is called before each return so it stays paired with the
                    // MethodBeat.i at entry.
                    if (result.b && !result.d) {
                        PersonBannerModel patched = (PersonBannerModel) result.c;
                        MethodBeat.o(8169);
                        return patched;
                    }
                }
                PersonBannerModel model = new PersonBannerModel(in);
                MethodBeat.o(8169);
                return model;
            }

            @Override
            public PersonBannerModel[] newArray(int size) {
                MethodBeat.i(8170);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11753, this, new Object[]{new Integer(size)}, PersonBannerModel[].class);
                    if (result.b && !result.d) {
                        PersonBannerModel[] patched = (PersonBannerModel[]) result.c;
                        MethodBeat.o(8170);
                        return patched;
                    }
                }
                // Returns an array of size nulls; a negative size throws
                // NegativeArraySizeException.
                PersonBannerModel[] models = new PersonBannerModel[size];
                MethodBeat.o(8170);
                return models;
            }
        };
        MethodBeat.o(8168);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8165);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11750, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = ((Integer) result.c).intValue();
                MethodBeat.o(8165);
                return intValue;
            }
        }
        MethodBeat.o(8165);
        // 0 declares no special contents, such as file descriptors, in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8166);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11751, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.b && !result.d) {
                MethodBeat.o(8166);
                return;
            }
        }
        // Order matters: the Parcel constructor reads int, string, string, int in this same
        // sequence, and Parcel reads by position, so adding or swapping a write without the
        // matching read shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.bgImg);
        dest.writeString(this.jumpUrl);
        dest.writeInt(this.sort);
        MethodBeat.o(8166);
    }

    public PersonBannerModel() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; unlike the other methods,
     * it never consults sMethodTrampoline.
     */
    protected PersonBannerModel(Parcel in) {
        MethodBeat.i(8167);
        this.type = in.readInt();
        this.bgImg = in.readString();
        this.jumpUrl = in.readString();
        this.sort = in.readInt();
        MethodBeat.o(8167);
    }
}
