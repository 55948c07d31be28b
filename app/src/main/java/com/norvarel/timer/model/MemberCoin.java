/*
 * Carries two string values, coins and rmb, across Android Parcels, with CREATOR rebuilding
 * instances through createCoin and createArray. writeToParcel and the protected Parcel constructor
 * must agree on field order. Each method pairs MethodBeat.i and MethodBeat.o with the same number
 * on every return path. Most methods first check a static sMethodTrampoline, and a handled,
 * non-passThrough result replaces the method's own body.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class MemberCoin implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    public String coins;
    public String rmb;

    public MemberCoin() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public int describeContents() {
        MethodBeat.i(9381);
        if (sMethodTrampoline != null) {
            // Unless the trampoline handles the call without passThrough, the method returns 0
            // because only strings are written.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27534, this, new Object[0], Integer.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                int contents = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9381);
                return contents;
            }
        }
        MethodBeat.o(9381);
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9382);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27535, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                MethodBeat.o(9382);
                return;
            }
        }
        // writeString accepts null and readString returns null for it, so an unset value comes
        // back as null rather than an empty string.
        dest.writeString(this.coins);
        // rmb follows coins; the constructor reads them in this same order, so swapping one side
        // would exchange the two values.
        dest.writeString(this.rmb);
        MethodBeat.o(9382);
    }

    /**
     * Runs no trampoline check, so unparceling always reads both strings directly.
     */
    protected MemberCoin(Parcel in) {
        MethodBeat.i(9383);
        this.coins = in.readString();
        this.rmb = in.readString();
        MethodBeat.o(9383);
    }

    public static final Parcelable.Creator<MemberCoin> CREATOR;

    static {
        MethodBeat.i(9384);
        CREATOR = new Parcelable.Creator<MemberCoin>() {
            // Independent of MemberCoin.sMethodTrampoline; setting the outer field does not change
            // how createCoin or createArray behave.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public MemberCoin createFromParcel(Parcel source) {
                MethodBeat.i(9388);
                // Delegates to createCoin so the Creator's override check also covers the
                // platform's unparceling path.
                MemberCoin coin = createCoin(source);
                MethodBeat.o(9388);
                return coin;
            }

            @Override
            public MemberCoin[] newArray(int size) {
                MethodBeat.i(9387);
                MemberCoin[] coins = createArray(size);
                MethodBeat.o(9387);
                return coins;
            }

            @SuppressWarnings("unchecked")
            public MemberCoin createCoin(Parcel source) {
                MethodBeat.i(9385);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27536, this, new Object[]{source}, MemberCoin.class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        MemberCoin coin = (MemberCoin) patchResult.value;
                        MethodBeat.o(9385);
                        return coin;
                    }
                }
                MemberCoin coin = new MemberCoin(source);
                MethodBeat.o(9385);
                return coin;
            }

            @SuppressWarnings("unchecked")
            public MemberCoin[] createArray(int size) {
                MethodBeat.i(9386);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27537, this, new Object[]{Integer.valueOf(size)}, MemberCoin[].class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        MemberCoin[] coins = (MemberCoin[]) patchResult.value;
                        MethodBeat.o(9386);
                        return coins;
                    }
                }
                // The array holds size nulls; a negative size throws NegativeArraySizeException.
                MemberCoin[] coins = new MemberCoin[size];
                MethodBeat.o(9386);
                return coins;
            }
        };
        MethodBeat.o(9384);
    }
}
