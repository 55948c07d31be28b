/*
 * Holds one integer switch that Gson reads from the JSON key "splash_ad_switch", and moves it
 * between Android components as a Parcelable. writeToParcel writes that int, and the Parcel
 * constructor reads it back. CREATOR is built once in the static initializer and rebuilds single
 * instances and arrays from a parcel. Apart from the constructors, each method first asks the
 * static sMethodTrampoline whether it handles the call. If the call is patched and does not
 * request the original body, that result is returned. All work is bracketed by MethodBeat enter
 * and exit calls with a per-method number.
 */
package com.norvarel.browserq.startPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SplashAdModel implements Parcelable {

    /**
     * While this is null, every method runs its plain body.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("splash_ad_switch")
    public int splashSwitch;

    @Override
    public int describeContents() {
        MethodBeat.i(5684);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // A patched result arrives boxed as an Integer and is unboxed before returning. The
            // plain path returns 0, meaning the parcel holds no special objects such as file
            // descriptors.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1428, this, new Object[0], Integer.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                Integer num = (Integer) trampolineResult.result;
                MethodBeat.o(5684);
                return num.intValue();
            }
        }
        MethodBeat.o(5684);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5685);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1429, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                MethodBeat.o(5685);
                return;
            }
        }
        // Exactly one int is written, so the Parcel constructor must read exactly one int for
        // later values in a shared parcel to stay aligned.
        dest.writeInt(this.splashSwitch);
        MethodBeat.o(5685);
    }

    /**
     * Gson can use this empty constructor. When "splash_ad_switch" is absent from the JSON,
     * splashSwitch keeps its default of 0.
     */
    public SplashAdModel() {
    }

    protected SplashAdModel(Parcel in) {
        MethodBeat.i(5686);
        // Reads the single int written by writeToParcel. Reading any other type or count would
        // shift every later read from the same parcel.
        this.splashSwitch = in.readInt();
        MethodBeat.o(5686);
    }

    /**
     * Assigned in the static block below, so its creation falls between the MethodBeat enter and
     * exit for that block.
     */
    public static final Parcelable.Creator<SplashAdModel> CREATOR;

    static {
        MethodBeat.i(5687);
        CREATOR = new Parcelable.Creator<SplashAdModel>() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public SplashAdModel createFromParcel(Parcel source) {
                MethodBeat.i(5688);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1430, this, new Object[]{source}, SplashAdModel.class);
                    boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                    if (handled) {
                        // A patched call must return a SplashAdModel or null; any other type fails
                        // this cast with ClassCastException.
                        SplashAdModel ret = (SplashAdModel) trampolineResult.result;
                        MethodBeat.o(5688);
                        return ret;
                    }
                }
                SplashAdModel result = new SplashAdModel(source);
                MethodBeat.o(5688);
                return result;
            }

            @Override
            public SplashAdModel[] newArray(int size) {
                MethodBeat.i(5689);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1431, this, new Object[]{new Integer(size)}, SplashAdModel[].class);
                    boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                    if (handled) {
                        SplashAdModel[] ret = (SplashAdModel[]) trampolineResult.result;
                        MethodBeat.o(5689);
                        return ret;
                    }
                }
                // Entries start as null. The caller fills them, typically through
                // createFromParcel.
                SplashAdModel[] result = new SplashAdModel[size];
                MethodBeat.o(5689);
                return result;
            }
        };
        MethodBeat.o(5687);
    }
}
