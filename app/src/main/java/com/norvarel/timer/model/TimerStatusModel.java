/*
 * Wraps a single ActInfoBean, bound by Gson from the act_info key, so it can be passed through
 * Android Parcels. Each Parcelable method first consults the static sMethodTrampoline and returns
 * its value when the result is handled and not skipped; otherwise it runs its own body between
 * matching MethodBeat.i and MethodBeat.o calls.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerStatusModel implements Parcelable {
    @SerializedName("act_info")
    private ActInfoBean actInfo;

    public TimerStatusModel() {
    }

    @Override
    public int describeContents() {
        MethodBeat.i(9441);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 27574, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                int value = (Integer) result.value;
                MethodBeat.o(9441);
                return value;
            }
        }

        MethodBeat.o(9441);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9442);
        if (sMethodTrampoline != null) {
            // flags is boxed explicitly into the argument array; a handled result returns before
            // actInfo is written.
            TrampolineResult result = sMethodTrampoline.invoke(1, 27575, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (result.handled && !result.skipped) {
                MethodBeat.o(9442);
                return;
            }
        }

        // Only one value is written, so the Parcel constructor must read exactly one parcelable of
        // the same type; a null actInfo round-trips as null.
        dest.writeParcelable(this.actInfo, flags);
        MethodBeat.o(9442);
    }

    /**
     * Reads without consulting the trampoline, using ActInfoBean's class loader to resolve the
     * nested Parcelable.
     */
    protected TimerStatusModel(Parcel in) {
        MethodBeat.i(9443);
        this.actInfo = in.readParcelable(ActInfoBean.class.getClassLoader());
        MethodBeat.o(9443);
    }

    public static final Creator<TimerStatusModel> CREATOR;

    static {
        MethodBeat.i(9444);
        CREATOR = new Creator<TimerStatusModel>() {
            @Override
            public TimerStatusModel createFromParcel(Parcel source) {
                // Opens 9448 then 9445 and closes them in reverse on both exits; the Creator
                // itself, not a model, is passed to the trampoline as its target.
                MethodBeat.i(9448);
                MethodBeat.i(9445);
                TrampolineResult result;
                if (sMethodTrampoline != null) {
                    result = sMethodTrampoline.invoke(1, 27576, this, new Object[]{source}, TimerStatusModel.class);
                    if (result.handled && !result.skipped) {
                        TimerStatusModel value = (TimerStatusModel) result.value;
                        MethodBeat.o(9445);
                        MethodBeat.o(9448);
                        return value;
                    }
                }

                TimerStatusModel model = new TimerStatusModel(source);
                MethodBeat.o(9445);
                MethodBeat.o(9448);
                return model;
            }

            @Override
            public TimerStatusModel[] newArray(int size) {
                MethodBeat.i(9447);
                MethodBeat.i(9446);
                TrampolineResult result;
                if (sMethodTrampoline != null) {
                    result = sMethodTrampoline.invoke(1, 27577, this, new Object[]{Integer.valueOf(size)}, TimerStatusModel[].class);
                    if (result.handled && !result.skipped) {
                        TimerStatusModel[] value = (TimerStatusModel[]) result.value;
                        MethodBeat.o(9446);
                        MethodBeat.o(9447);
                        return value;
                    }
                }

                // A fresh array of size null entries; a negative size throws
                // NegativeArraySizeException.
                TimerStatusModel[] models = new TimerStatusModel[size];
                MethodBeat.o(9446);
                MethodBeat.o(9447);
                return models;
            }
        };
        MethodBeat.o(9444);
    }

    /**
     * Starts null, in which case every method in this class runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

}
