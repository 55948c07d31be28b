/*
 * Wraps one URL string that Gson reads from the "coin_log_url" key, exposes it through
 * getTimerClickUrl and carries it across Android Parcels. CREATOR rebuilds instances through
 * createModel and createArray. Each method pairs MethodBeat.i and MethodBeat.o with the same
 * number on every return path. Most methods first ask a static sMethodTrampoline, and a handled,
 * non-passThrough result is returned in place of the method's own work.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerConfigModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The JSON key differs from the field name: renaming the field leaves Gson's mapping intact,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("coin_log_url")
    private String timerClickUrl;

    /**
     * Returns the stored field, which may be null, unless a set sMethodTrampoline handles the call
     * without passThrough; in that case its value, cast to String, is returned.
     */
    public String getTimerClickUrl() {
        MethodBeat.i(9389);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27538, this, new Object[0], String.class);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                String url = (String) patchResult.value;
                MethodBeat.o(9389);
                return url;
            }
        }
        String url = this.timerClickUrl;
        MethodBeat.o(9389);
        return url;
    }

    public TimerConfigModel() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public int describeContents() {
        MethodBeat.i(9390);
        if (sMethodTrampoline != null) {
            // Unless that result overrides it, 0 is returned because the parcel holds one string.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27539, this, new Object[0], Integer.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                int contents = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9390);
                return contents;
            }
        }
        MethodBeat.o(9390);
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9391);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27540, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                MethodBeat.o(9391);
                return;
            }
        }
        // A null URL is written as null and read back as null, so the round trip keeps an absent
        // URL absent.
        dest.writeString(this.timerClickUrl);
        MethodBeat.o(9391);
    }

    protected TimerConfigModel(Parcel in) {
        MethodBeat.i(9392);
        // Reads the one string writeToParcel wrote; any field added later must be written and read
        // at the same position.
        this.timerClickUrl = in.readString();
        MethodBeat.o(9392);
    }

    public static final Parcelable.Creator<TimerConfigModel> CREATOR;

    static {
        MethodBeat.i(9393);
        CREATOR = new Parcelable.Creator<TimerConfigModel>() {
            // Separate from TimerConfigModel.sMethodTrampoline; only this field controls
            // createModel and createArray.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TimerConfigModel createFromParcel(Parcel source) {
                MethodBeat.i(9397);
                // Passing through createModel lets the Creator's override check apply to every
                // unparcel.
                TimerConfigModel model = createModel(source);
                MethodBeat.o(9397);
                return model;
            }

            @Override
            public TimerConfigModel[] newArray(int size) {
                MethodBeat.i(9396);
                TimerConfigModel[] models = createArray(size);
                MethodBeat.o(9396);
                return models;
            }

            @SuppressWarnings("unchecked")
            public TimerConfigModel createModel(Parcel source) {
                MethodBeat.i(9394);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27541, this, new Object[]{source}, TimerConfigModel.class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        TimerConfigModel model = (TimerConfigModel) patchResult.value;
                        MethodBeat.o(9394);
                        return model;
                    }
                }
                TimerConfigModel model = new TimerConfigModel(source);
                MethodBeat.o(9394);
                return model;
            }

            @SuppressWarnings("unchecked")
            public TimerConfigModel[] createArray(int size) {
                MethodBeat.i(9395);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27542, this, new Object[]{Integer.valueOf(size)}, TimerConfigModel[].class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        TimerConfigModel[] models = (TimerConfigModel[]) patchResult.value;
                        MethodBeat.o(9395);
                        return models;
                    }
                }
                // Returns size null slots; a negative size throws NegativeArraySizeException.
                TimerConfigModel[] models = new TimerConfigModel[size];
                MethodBeat.o(9395);
                return models;
            }
        };
        MethodBeat.o(9393);
    }
}
