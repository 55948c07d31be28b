/*
 * Carries five strings, key, keyName, extra, extraItem and moduleKey, as a Parcelable; unlike the
 * two pure models it has no Gson annotations and offers a public no-argument constructor.
 * writeToParcel writes the strings in declaration order and the protected Parcel constructor, used
 * by CREATOR.createFromParcel, reads them back in that order, so the two must change together.
 * Each method first lets the sMethodTrampoline in its scope answer, skipping its body when the
 * result is handled and not pass-through.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShowModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    public String key;

    public String keyName;

    public String extra;

    public String extraItem;

    public String moduleKey;

    @Override
    public int describeContents() {
        MethodBeat.i(8214);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11783, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The handled result must be an Integer, since it is cast and unboxed here.
                int intValue = ((Integer)trampolineResult.result).intValue();
                MethodBeat.o(8214);
                return intValue;
            }
        }
        MethodBeat.o(8214);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8215);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11784, this, new Object[] { dest,
                    Integer.valueOf(flags) }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8215);
                return;
            }
        }
        // Any of the five may be null; readString gives null back, so unset fields survive the
        // round trip.
        dest.writeString(this.key);
        dest.writeString(this.keyName);
        dest.writeString(this.extra);
        dest.writeString(this.extraItem);
        dest.writeString(this.moduleKey);
        MethodBeat.o(8215);
    }

    /**
     * Leaves all five fields null and, unlike every other method here, calls neither MethodBeat
     * nor the trampoline.
     */
    public ShowModel() {

    }

    public static final Creator<ShowModel> CREATOR;

    static {
        MethodBeat.i(8217);
        CREATOR = new Creator<ShowModel>() {
            // The Creator's own field, separate from ShowModel.sMethodTrampoline; setting one does
            // not affect the other's methods.
            public static MethodTrampoline sMethodTrampoline;

            public ShowModel createFromParcel(Parcel source) {
                MethodBeat.i(8218);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11785, this, new Object[] { source }, ShowModel.class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        ShowModel showModel = (ShowModel)trampolineResult.result;
                        MethodBeat.o(8218);
                        return showModel;
                    }
                }
                ShowModel showModel = new ShowModel(source);
                MethodBeat.o(8218);
                return showModel;
            }

            public ShowModel[] newArray(int size) {
                MethodBeat.i(8219);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11786, this, new Object[] { Integer.valueOf(size) }, ShowModel[].class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        ShowModel[] arrayOfShowModel = (ShowModel[])trampolineResult.result;
                        MethodBeat.o(8219);
                        return arrayOfShowModel;
                    }
                }
                // Elements start null; a negative size throws NegativeArraySizeException.
                ShowModel[] arrayOfShowModel = new ShowModel[size];
                MethodBeat.o(8219);
                return arrayOfShowModel;
            }
        };
        MethodBeat.o(8217);
    }

    protected ShowModel(Parcel in) {
        MethodBeat.i(8216);
        // Reads must mirror writeToParcel; for example, reading extraItem before extra would swap
        // those two values.
        this.key = in.readString();
        this.keyName = in.readString();
        this.extra = in.readString();
        this.extraItem = in.readString();
        this.moduleKey = in.readString();
        MethodBeat.o(8216);
    }
}
