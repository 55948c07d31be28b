/*
 * Carries a single string, golden, as a Parcelable. writeToParcel writes it and the Parcel
 * constructor reads it back. CREATOR's createFromParcel and newArray route through fromParcel and
 * arrayOfSize, which first consult the creator's own static trampoline. Each non-empty method body
 * is bracketed by MethodBeat marks sharing one id, and the exit mark is recorded before every
 * return.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdId implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    public String golden;

    @Override
    public int describeContents() {
        MethodBeat.i(9357);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27522, this, new Object[0], Integer.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9357);
                return value;
            }
        }

        MethodBeat.o(9357);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9358);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27523, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9358);
                return;
            }
        }

        // This one string is the whole parcel format; the Parcel constructor must read exactly one
        // string to stay aligned with it.
        dest.writeString(this.golden);
        MethodBeat.o(9358);
    }

    public AdId() {
    }

    protected AdId(Parcel in) {
        MethodBeat.i(9359);
        this.golden = in.readString();
        MethodBeat.o(9359);
    }

    public static final Creator<AdId> CREATOR;

    static {
        MethodBeat.i(9360);
        CREATOR = new Creator<AdId>() {
            // Separate from AdId.sMethodTrampoline: setting one does not hook the methods guarded
            // by the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AdId createFromParcel(Parcel source) {
                MethodBeat.i(9364);
                AdId id = fromParcel(source);
                MethodBeat.o(9364);
                return id;
            }

            @Override
            public AdId[] newArray(int size) {
                MethodBeat.i(9363);
                AdId[] ids = arrayOfSize(size);
                MethodBeat.o(9363);
                return ids;
            }

            // Turns a parcel into an AdId; a trampoline that intercepts without pass-through
            // supplies the instance instead, and the parcel is then not read here.
            public AdId fromParcel(Parcel source) {
                MethodBeat.i(9361);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27524, this, new Object[]{source}, AdId.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        AdId value = (AdId) patchResult.value;
                        MethodBeat.o(9361);
                        return value;
                    }
                }

                AdId id = new AdId(source);
                MethodBeat.o(9361);
                return id;
            }

            public AdId[] arrayOfSize(int size) {
                MethodBeat.i(9362);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27525, this, new Object[]{size}, AdId[].class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        AdId[] value = (AdId[]) patchResult.value;
                        MethodBeat.o(9362);
                        return value;
                    }
                }

                // Slots start out null, for the caller to fill.
                AdId[] ids = new AdId[size];
                MethodBeat.o(9362);
                return ids;
            }
        };
        MethodBeat.o(9360);
    }
}
