/*
 * Holds two ints, redGold and type, and makes them Parcelable. writeToParcel writes both fields,
 * and the protected Parcel constructor reads them back in the same order. CREATOR, built in a
 * static block, sends createFromParcel through readModel to that constructor and newArray through
 * createArray. Each guarded method hands the call to its own static trampoline when one is set and
 * claims the call.
 */
package com.norvarel.task.redRain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RedModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    public int redGold;
    public int type;
    public RedModel(int redGold, int type) {
        this.redGold = redGold;
        this.type = type;
    }

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(9099);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27313, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                int intValue = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(9099);
                return intValue;
            }
        }
        MethodBeat.o(9099);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9100);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27314, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9100);
                return;
            }
        }
        // The write order is part of the format, since the Parcel constructor reads redGold first
        // and then type; swapping either side swaps the values. For example, RedModel(50, 2)
        // writes 50 then 2 and reads back as redGold 50, type 2.
        dest.writeInt(this.redGold);
        dest.writeInt(this.type);
        MethodBeat.o(9100);
    }

    /**
     * Consumes exactly two ints from the parcel's current position, in the order writeToParcel
     * wrote them.
     */
    protected RedModel(Parcel in) {
        MethodBeat.i(9101);
        this.redGold = in.readInt();
        this.type = in.readInt();
        MethodBeat.o(9101);
    }

    /**
     * Android looks up a public static field named CREATOR when unparceling this type. It is final
     * and assigned once in the static block below.
     */
    public static final Parcelable.Creator<RedModel> CREATOR;

    static {
        MethodBeat.i(9102);
        CREATOR = new Parcelable.Creator<RedModel>() {
            public static MethodTrampoline sMethodTrampoline;

            // Delegates to readModel, so the trampoline check there also covers unparceling.
            @Override
            public RedModel createFromParcel(Parcel source) {
                MethodBeat.i(9106);
                RedModel createFromParcel = readModel(source);
                MethodBeat.o(9106);
                return createFromParcel;
            }

            @Override
            public RedModel[] newArray(int size) {
                MethodBeat.i(9105);
                RedModel[] newArray = createArray(size);
                MethodBeat.o(9105);
                return newArray;
            }


            public RedModel readModel(Parcel source) {
                MethodBeat.i(9103);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27315, this, new Object[]{source}, RedModel.class);
                    if (trampolineResult.handled && !trampolineResult.callOriginal) {
                        RedModel redModel = (RedModel) trampolineResult.result;
                        MethodBeat.o(9103);
                        return redModel;
                    }
                }
                RedModel createFromParcel = new RedModel(source);
                MethodBeat.o(9103);
                return createFromParcel;
            }


            // Returns an array of the requested length with every slot null.
            public RedModel[] createArray(int size) {
                MethodBeat.i(9104);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27316, this, new Object[]{new Integer(size)}, RedModel[].class);
                    if (trampolineResult.handled && !trampolineResult.callOriginal) {
                        RedModel[] redModelArr = (RedModel[]) trampolineResult.result;
                        MethodBeat.o(9104);
                        return redModelArr;
                    }
                }
                RedModel[] newArray = new RedModel[size];
                MethodBeat.o(9104);
                return newArray;
            }
        };
        MethodBeat.o(9102);
    }
}
