/*
 * Holds the three identifiers of a super link as strings, filled from JSON by Gson through the
 * serialized names and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel stores values by position. CREATOR's
 * createFromParcel goes through fromParcel, which calls that constructor unless a trampoline
 * returns its own object. Each method here first offers the call to sMethodTrampoline and runs its
 * own body only when the result is not handled or is marked passThrough.
 */
package com.norvarel.browserq.superlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * @description super link info data
 */
public class SuperLinkInfo implements Parcelable {
    /**
     * Shared by all instances; while it is null, every method takes its default path.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gson fills these from the JSON keys category_id, product_id and extension_id, and
     * SuperLinkLoader reports under the same keys.
     */
    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("extension_id")
    public String extensionId;

    /**
     * Assigned inside the static block, so it is ready as soon as the class is initialized.
     */
    public static final Creator<SuperLinkInfo> CREATOR;

    static {
        MethodBeat.i(5739);
        CREATOR = new Creator() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object createFromParcel(Parcel in) {
                MethodBeat.i(5743);
                SuperLinkInfo model = fromParcel(in);
                MethodBeat.o(5743);
                return model;
            }

            @Override
            public Object[] newArray(int size) {
                MethodBeat.i(5742);
                SuperLinkInfo[] superLinkInfo = newInfoArray(size);
                MethodBeat.o(5742);
                return superLinkInfo;
            }

            public SuperLinkInfo fromParcel(Parcel in) {
                MethodBeat.i(5740);
                // A hot patch may replace this method's result
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1464, this, new Object[]{in}, SuperLinkInfo.class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        SuperLinkInfo patched = (SuperLinkInfo) trampolineResult.result;
                        MethodBeat.o(5740);
                        return patched;
                    }
                }
                SuperLinkInfo model = new SuperLinkInfo(in);
                MethodBeat.o(5740);
                return model;
            }

            public SuperLinkInfo[] newInfoArray(int size) {
                MethodBeat.i(5741);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1465, this, new Object[]{new Integer(size)}, SuperLinkInfo[].class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        SuperLinkInfo[] patched = (SuperLinkInfo[]) trampolineResult.result;
                        MethodBeat.o(5741);
                        return patched;
                    }
                }
                // The new array holds only nulls; a negative size throws
                // NegativeArraySizeException.
                SuperLinkInfo[] superLinkInfo = new SuperLinkInfo[size];
                MethodBeat.o(5741);
                return superLinkInfo;
            }
        };
        MethodBeat.o(5739);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(5736);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1462, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The patched result is unboxed, so it must be a non-null Integer or a
                // NullPointerException is thrown.
                int intValue = (Integer) trampolineResult.result;
                MethodBeat.o(5736);
                return intValue;
            }
        }
        MethodBeat.o(5736);
        // 0 means the flattened object holds no file descriptors, which fits because only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5737);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1463, this, new Object[]{dest, new Integer(flags)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5737);
                return;
            }
        }
        // The order is category, product, extension, and the Parcel constructor reads them back in
        // exactly this order; reordering only one side would, for example, put the product id into
        // categoryId.
        dest.writeString(this.categoryId);
        dest.writeString(this.productId);
        dest.writeString(this.extensionId);
        MethodBeat.o(5737);
    }

    /**
     * Gson and other code can build an empty instance with this; the fields stay null until set.
     */
    public SuperLinkInfo() {
    }

    /**
     * Protected, so code outside this package and its subclasses rebuilds objects through CREATOR.
     */
    protected SuperLinkInfo(Parcel in) {
        MethodBeat.i(5738);
        this.categoryId = in.readString();
        this.productId = in.readString();
        this.extensionId = in.readString();
        MethodBeat.o(5738);
    }
}
