/*
 * Wraps an AdId taken from the JSON key adv_id and makes the pair Parcelable. writeToParcel nests
 * the AdId with writeParcelable, and the Parcel constructor recovers it with readParcelable, so
 * AdId's own writeToParcel and CREATOR do the inner work in both directions. describeContents,
 * writeToParcel, and the creator's fromParcel and arrayOfSize first ask a static trampoline and
 * return early when it intercepts without pass-through; the creator uses a trampoline field of its
 * own.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ExtInfoModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("adv_id")
    public AdId adId;

    @Override
    public int describeContents() {
        MethodBeat.i(9365);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27526, this, new Object[0], Integer.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9365);
                return value;
            }
        }

        MethodBeat.o(9365);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9366);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27527, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9366);
                return;
            }
        }

        // writeParcelable records the AdId's class name before its fields and passes flags on to
        // AdId.writeToParcel, so reading it back needs a class loader that can find AdId.
        dest.writeParcelable(this.adId, flags);
        MethodBeat.o(9366);
    }

    public ExtInfoModel() {
    }

    /**
     * No trampoline check here; it reads exactly the one nested Parcelable that writeToParcel
     * wrote.
     */
    protected ExtInfoModel(Parcel in) {
        MethodBeat.i(9367);
        // AdId's class loader lets the class name written above be resolved; with a loader that
        // cannot see AdId, the read throws instead of returning an object.
        this.adId = in.readParcelable(AdId.class.getClassLoader());
        MethodBeat.o(9367);
    }

    public static final Creator<ExtInfoModel> CREATOR;

    static {
        MethodBeat.i(9368);
        CREATOR = new Creator<ExtInfoModel>() {
            // Separate from ExtInfoModel.sMethodTrampoline, so hooking the model's methods leaves
            // fromParcel and arrayOfSize untouched.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ExtInfoModel createFromParcel(Parcel source) {
                MethodBeat.i(9372);
                // This override adds only MethodBeat marks; any interception happens inside
                // fromParcel.
                ExtInfoModel model = fromParcel(source);
                MethodBeat.o(9372);
                return model;
            }

            @Override
            public ExtInfoModel[] newArray(int size) {
                MethodBeat.i(9371);
                ExtInfoModel[] models = arrayOfSize(size);
                MethodBeat.o(9371);
                return models;
            }

            public ExtInfoModel fromParcel(Parcel source) {
                MethodBeat.i(9369);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27528, this, new Object[]{source}, ExtInfoModel.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        ExtInfoModel value = (ExtInfoModel) patchResult.value;
                        MethodBeat.o(9369);
                        return value;
                    }
                }

                // The normal path, taken whenever no trampoline is set or it passes through; it
                // reads the nested AdId through the Parcel constructor.
                ExtInfoModel model = new ExtInfoModel(source);
                MethodBeat.o(9369);
                return model;
            }

            public ExtInfoModel[] arrayOfSize(int size) {
                MethodBeat.i(9370);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27529, this, new Object[]{size}, ExtInfoModel[].class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        ExtInfoModel[] value = (ExtInfoModel[]) patchResult.value;
                        MethodBeat.o(9370);
                        return value;
                    }
                }

                // Returns size null slots, as newArray requires; a negative size throws
                // NegativeArraySizeException.
                ExtInfoModel[] models = new ExtInfoModel[size];
                MethodBeat.o(9370);
                return models;
            }
        };
        MethodBeat.o(9368);
    }
}
