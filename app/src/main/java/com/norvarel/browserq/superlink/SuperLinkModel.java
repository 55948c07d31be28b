/*
 * Describes the super-link channel response: the nested SuperLinkInfo under the JSON key ad_info,
 * plus two plain strings, channel and extend. Gson parses it, and as a Parcelable it writes the
 * nested info with writeParcelable. It reads the info back with SuperLinkInfo's class loader so
 * the nested CREATOR can be found. SuperLinkLoader uses it to report the info fields and to store
 * extend. As in SuperLinkInfo, each method offers its call to sMethodTrampoline first and runs the
 * default body only when the call is not handled or is passThrough.
 */
package com.norvarel.browserq.superlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * @description super link data
 */
public class SuperLinkModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * CREATOR routes createFromParcel and newArray through fromParcel and newModelArray, so the
     * trampoline check also applies when unparcelling.
     */
    public static final Creator<SuperLinkModel> CREATOR;

    static {
        MethodBeat.i(5747);
        CREATOR = new Creator() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel in) {
                MethodBeat.i(5751);
                SuperLinkModel model = fromParcel(in);
                MethodBeat.o(5751);
                return model;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(5750);
                SuperLinkModel[] superLinkModels = newModelArray(size);
                MethodBeat.o(5750);
                return superLinkModels;
            }

            public SuperLinkModel fromParcel(Parcel in) {
                MethodBeat.i(5748);
                // A hot patch may replace this method's result
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1468, this, new Object[]{in}, SuperLinkModel.class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        SuperLinkModel patched = (SuperLinkModel) trampolineResult.result;
                        MethodBeat.o(5748);
                        return patched;
                    }
                }
                // The default path reads the Parcel through the protected constructor, which takes
                // the info first and then the two strings.
                SuperLinkModel model = new SuperLinkModel(in);
                MethodBeat.o(5748);
                return model;
            }

            public SuperLinkModel[] newModelArray(int size) {
                MethodBeat.i(5749);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1469, this, new Object[]{new Integer(size)},
                            SuperLinkModel[].class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        SuperLinkModel[] patched = (SuperLinkModel[]) trampolineResult.result;
                        MethodBeat.o(5749);
                        return patched;
                    }
                }
                // Entries start null; a negative size throws NegativeArraySizeException.
                SuperLinkModel[] superLinkModels = new SuperLinkModel[size];
                MethodBeat.o(5749);
                return superLinkModels;
            }
        };
        MethodBeat.o(5747);
    }

    /**
     * Only this field has a SerializedName; under Gson's default naming, channel and extend map to
     * JSON keys with the same names.
     */
    @SerializedName("ad_info")
    public SuperLinkInfo superLinkInfo;
    public String channel;
    public String extend;

    @Override
    public int describeContents() {
        MethodBeat.i(5744);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1466, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // Unboxed, so a patched result must be a non-null Integer.
                int intValue = (Integer) trampolineResult.result;
                MethodBeat.o(5744);
                return intValue;
            }
        }
        MethodBeat.o(5744);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5745);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1467, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5745);
                return;
            }
        }
        // writeParcelable records the class name ahead of the data and accepts null, so a model
        // without ad info comes back with a null superLinkInfo.
        dest.writeParcelable(this.superLinkInfo, flags);
        dest.writeString(this.channel);
        dest.writeString(this.extend);
        MethodBeat.o(5745);
    }

    /**
     * Gson uses this; all fields start null.
     */
    public SuperLinkModel() {
    }

    protected SuperLinkModel(Parcel in) {
        MethodBeat.i(5746);
        // Reads in the write order: info, channel, extend. SuperLinkInfo's class loader lets the
        // Parcel resolve the nested class from the name stored when writing.
        this.superLinkInfo = in.readParcelable(SuperLinkInfo.class.getClassLoader());
        this.channel = in.readString();
        this.extend = in.readString();
        MethodBeat.o(5746);
    }
}
