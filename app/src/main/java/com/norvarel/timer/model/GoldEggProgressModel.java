/*
 * Holds three integer counters that Gson fills from JSON through SerializedName keys, and carries
 * them across Android Parcels. writeToParcel and the protected Parcel constructor must handle the
 * fields in the same order. CREATOR routes the platform's unparceling calls through createModel
 * and createArray. Each method pairs MethodBeat.i and MethodBeat.o with the same number on every
 * return path. Most methods first check a static sMethodTrampoline: when it is set and its result
 * is handled and not passThrough, that result is returned and the normal body is skipped.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GoldEggProgressModel implements Parcelable {
    /**
     * Left null, every method of the outer class runs its own body; it does not reach the
     * Creator's methods.
     */
    public static MethodTrampoline sMethodTrampoline;
    public int show;
    @SerializedName("loops_per_golden")
    public int loopsPerGolden;
    @SerializedName("loops_reward_to_golden")
    public int loopsRewardToGolden;

    public GoldEggProgressModel() {
    }


    @Override
    @SuppressWarnings("unchecked")
    public int describeContents() {
        MethodBeat.i(9373);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27530, this, new Object[0], Integer.TYPE);
            // Both flags must hold for the override to apply; a handled result marked passThrough
            // still falls through to the default return of 0.
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                int contents = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9373);
                return contents;
            }
        }
        MethodBeat.o(9373);
        // The parcel holds only plain ints, so no special content flags are reported.
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9374);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27531, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                MethodBeat.o(9374);
                return;
            }
        }
        // This order is the wire format: show=1, loopsPerGolden=5, loopsRewardToGolden=3 writes
        // the ints 1, 5, 3, and the constructor must read them back in that order or 5 would land
        // in show.
        dest.writeInt(this.show);
        dest.writeInt(this.loopsPerGolden);
        dest.writeInt(this.loopsRewardToGolden);
        MethodBeat.o(9374);
    }

    /**
     * Reads the ints in writeToParcel's order and never consults sMethodTrampoline, so it always
     * runs its own body.
     */
    protected GoldEggProgressModel(Parcel in) {
        MethodBeat.i(9375);
        this.show = in.readInt();
        this.loopsPerGolden = in.readInt();
        this.loopsRewardToGolden = in.readInt();
        MethodBeat.o(9375);
    }

    public static final Parcelable.Creator<GoldEggProgressModel> CREATOR;

    static {
        MethodBeat.i(9376);
        CREATOR = new Parcelable.Creator<GoldEggProgressModel>() {
            // A separate field from the outer class's sMethodTrampoline; only this one governs
            // createModel and createArray.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public GoldEggProgressModel createFromParcel(Parcel source) {
                MethodBeat.i(9380);
                // Goes through createModel, so an override set on the Creator's own field also
                // applies when the platform unparcels.
                GoldEggProgressModel model = createModel(source);
                MethodBeat.o(9380);
                return model;
            }

            @Override
            public GoldEggProgressModel[] newArray(int size) {
                MethodBeat.i(9379);
                GoldEggProgressModel[] models = createArray(size);
                MethodBeat.o(9379);
                return models;
            }

            @SuppressWarnings("unchecked")
            public GoldEggProgressModel createModel(Parcel source) {
                MethodBeat.i(9377);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27532, this, new Object[]{source}, GoldEggProgressModel.class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        GoldEggProgressModel model = (GoldEggProgressModel) patchResult.value;
                        MethodBeat.o(9377);
                        return model;
                    }
                }
                GoldEggProgressModel model = new GoldEggProgressModel(source);
                MethodBeat.o(9377);
                return model;
            }

            @SuppressWarnings("unchecked")
            public GoldEggProgressModel[] createArray(int size) {
                MethodBeat.i(9378);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27533, this, new Object[]{Integer.valueOf(size)}, GoldEggProgressModel[].class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        GoldEggProgressModel[] models = (GoldEggProgressModel[]) patchResult.value;
                        MethodBeat.o(9378);
                        return models;
                    }
                }
                // Returns size null slots for the platform to fill; a negative size throws
                // NegativeArraySizeException.
                GoldEggProgressModel[] models = new GoldEggProgressModel[size];
                MethodBeat.o(9378);
                return models;
            }
        };
        MethodBeat.o(9376);
    }
}
