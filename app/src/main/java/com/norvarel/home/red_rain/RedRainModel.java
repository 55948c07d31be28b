/*
 * Holds one gold amount, read from the JSON key "amount" through Gson and passed between Android
 * components as a Parcelable. writeToParcel writes that single int and the Parcel constructor
 * reads it back, so the two must stay in step. CREATOR rebuilds instances and arrays through typed
 * helpers. Several methods first offer the call to a static MethodTrampoline. When it reports
 * handled and not callOriginal, its result is returned and the normal body is skipped.
 * MethodBeat.i and MethodBeat.o bracket those bodies on each return path.
 */
package com.norvarel.home.red_rain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RedRainModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * When the key is absent from the JSON, the no-argument constructor leaves this at 0. The red
     * rain page shows a reward only for values above 0.
     */
    @SerializedName("amount")
    public int getGoldNum;

    @Override
    public int describeContents() {
        MethodBeat.i(7384);
        if (sMethodTrampoline != null) {
            // The trampoline receives the receiver, the boxed arguments and the expected return
            // type. If it takes over, its boxed Integer result is unboxed and returned in place of
            // 0.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6828, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(7384);
                return intValue;
            }
        }
        MethodBeat.o(7384);
        // 0 is the Parcelable value for a parcel that carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        MethodBeat.i(7385);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6829, this, new Object[]{parcel, new Integer(i)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7385);
                return;
            }
        }
        // This is the only value written, so the Parcel constructor reads exactly one int back.
        // Adding a field means writing and reading it in the same order in both places.
        parcel.writeInt(getGoldNum);
        MethodBeat.o(7385);
    }

    /**
     * Used only by CREATOR's createModel.
     */
    protected RedRainModel(Parcel parcel) {
        MethodBeat.i(7386);
        getGoldNum = parcel.readInt();
        MethodBeat.o(7386);
    }

    /**
     * Lets Gson and other callers build an empty model with the gold amount at 0.
     */
    public RedRainModel() {
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so the
     * field name and modifiers must stay as they are.
     */
    public static final Creator<RedRainModel> CREATOR;

    static {
        MethodBeat.i(7387);
        CREATOR = new Creator() {
            // This is a separate trampoline field that belongs to the anonymous Creator, not the
            // one on RedRainModel.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel parcel) {
                MethodBeat.i(7391);
                RedRainModel createFromParcel = createModel(parcel);
                MethodBeat.o(7391);
                return createFromParcel;
            }

            @Override
            public Object[] newArray(int i) {
                MethodBeat.i(7390);
                RedRainModel[] newArray = newModelArray(i);
                MethodBeat.o(7390);
                return newArray;
            }

            public RedRainModel createModel(Parcel parcel) {
                MethodBeat.i(7388);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 6830, this, new Object[]{parcel}, RedRainModel.class);
                    if (invoke.handled && !invoke.callOriginal) {
                        RedRainModel redRainModel = (RedRainModel) invoke.result;
                        MethodBeat.o(7388);
                        return redRainModel;
                    }
                }
                RedRainModel redRainModel2 = new RedRainModel(parcel);
                MethodBeat.o(7388);
                return redRainModel2;
            }

            public RedRainModel[] newModelArray(int i) {
                MethodBeat.i(7389);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 6831, this, new Object[]{new Integer(i)}, RedRainModel[].class);
                    if (invoke.handled && !invoke.callOriginal) {
                        RedRainModel[] redRainModelArr = (RedRainModel[]) invoke.result;
                        MethodBeat.o(7389);
                        return redRainModelArr;
                    }
                }
                // The array is created with i slots, all of them null.
                RedRainModel[] redRainModelArr2 = new RedRainModel[i];
                MethodBeat.o(7389);
                return redRainModelArr2;
            }
        };
        MethodBeat.o(7387);
    }
}
