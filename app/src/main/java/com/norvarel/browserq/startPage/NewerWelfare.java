/*
 * Holds new-user reward values that Gson fills from JSON keys, and passes them between Android
 * components as a Parcelable. writeToParcel writes rewardRmb, rewardCounter, newUserGetMoney and
 * skipLogin in that order, and the Parcel constructor reads them back in the same order, so the
 * two must always change together. Each method first offers the call to a static MethodTrampoline.
 * When one is set and its result is patched without callOriginal, the trampoline's return value
 * replaces the normal body.
 */
package com.norvarel.browserq.startPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class NewerWelfare implements Parcelable {

    /**
     * Shared by every instance. While it is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("reward_rmb")
    public String rewardRmb;

    @SerializedName("reward_counter")
    public long rewardCounter;

    /**
     * Gson builds the object with the no-argument constructor, so this "1.00" default survives
     * when the JSON has no real_reward_rmb key.
     */
    @SerializedName("real_reward_rmb")
    public String newUserGetMoney = "1.00";

    @SerializedName("skip_retry_login")
    public int skipLogin;

    public NewerWelfare() {
    }

    /**
     * Reads the four fields in exactly the order writeToParcel writes them. Any mismatch would
     * shift every later value.
     */
    protected NewerWelfare(Parcel in) {
        MethodBeat.i(5647);
        rewardRmb = in.readString();
        rewardCounter = in.readLong();
        newUserGetMoney = in.readString();
        skipLogin = in.readInt();
        MethodBeat.o(5647);
    }

    /**
     * The Parcelable contract needs this static CREATOR so that Parcel readers can rebuild
     * instances. It is assigned in the static block below.
     */
    public static final Creator<NewerWelfare> CREATOR;

    static {
        MethodBeat.i(5648);
        CREATOR = new Creator<NewerWelfare>() {
            public MethodTrampoline sMethodTrampoline;

            @Override
            public NewerWelfare createFromParcel(Parcel in) {
                MethodBeat.i(5652);
                NewerWelfare aWelfare = readWelfare(in);
                MethodBeat.o(5652);
                return aWelfare;
            }

            // The trampoline gets id 1401 with the parcel. Otherwise a new instance is built
            // through the protected Parcel constructor.
            public NewerWelfare readWelfare(Parcel in) {
                MethodBeat.i(5649);
                TrampolineResult aResult = null;
                if (sMethodTrampoline != null) {
                    aResult = sMethodTrampoline.invoke(1, 1401, this, new Object[]{in}, NewerWelfare.class);
                    if (aResult.patched && !aResult.callOriginal) {
                        NewerWelfare aWelfare = (NewerWelfare) aResult.returnValue;
                        MethodBeat.o(5649);
                        return aWelfare;
                    }
                }
                NewerWelfare aWelfare = new NewerWelfare(in);
                MethodBeat.o(5649);
                return aWelfare;
            }

            @Override
            public NewerWelfare[] newArray(int size) {
                MethodBeat.i(5651);
                NewerWelfare[] aWelfares = createArray(size);
                MethodBeat.o(5651);
                return aWelfares;
            }

            // Without the trampoline this returns an array of the requested length whose slots are
            // all null, as Parcel array reading expects.
            public NewerWelfare[] createArray(int size) {
                MethodBeat.i(5650);
                TrampolineResult aResult = null;
                if (sMethodTrampoline != null) {
                    aResult = sMethodTrampoline.invoke(1, 1402, this, new Object[]{size}, NewerWelfare[].class);
                    if (aResult.patched && !aResult.callOriginal) {
                        NewerWelfare[] aWelfares = (NewerWelfare[]) aResult.returnValue;
                        MethodBeat.o(5650);
                        return aWelfares;
                    }
                }
                NewerWelfare[] aWelfares = new NewerWelfare[size];
                MethodBeat.o(5650);
                return aWelfares;
            }
        };
        MethodBeat.o(5648);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(5645);
        if (sMethodTrampoline != null) {
            TrampolineResult aResult = sMethodTrampoline.invoke(1, 1399, this, new Object[0], int.class);
            if (aResult.patched && !aResult.callOriginal) {
                int anInt = (int) aResult.returnValue;
                MethodBeat.o(5645);
                return anInt;
            }
        }
        // A result of 0 declares no special contents, such as file descriptors, in the parcel.
        MethodBeat.o(5645);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5646);
        if (sMethodTrampoline != null) {
            TrampolineResult aResult = sMethodTrampoline.invoke(1, 1400, this, new Object[]{dest, flags}, void.class);
            // If the trampoline takes over, none of the four fields below is written here.
            if (aResult.patched && !aResult.callOriginal) {
                MethodBeat.o(5646);
                return;
            }
        }
        dest.writeString(rewardRmb);
        dest.writeLong(rewardCounter);
        dest.writeString(newUserGetMoney);
        dest.writeInt(skipLogin);
        MethodBeat.o(5646);
    }
}
