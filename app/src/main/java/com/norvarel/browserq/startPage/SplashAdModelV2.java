/*
 * Carries splash ad settings parsed by Gson (an on/off flag, a countdown time, a slot id and a
 * timeout) and serializes them as a Parcelable. The parcel layout is a byte for enable, then the
 * slot id string, then the countdown int and the timeout int. writeToParcel and the Parcel
 * constructor must keep exactly this order. The static CREATOR rebuilds instances through the
 * protected constructor and allocates arrays. That constructor runs without a trampoline check,
 * while every other method first consults sMethodTrampoline and returns its result when the call
 * is patched without asking for the original body. MethodBeat enter and exit calls bracket the
 * work throughout.
 */
package com.norvarel.browserq.startPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SplashAdModelV2 implements Parcelable {

    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("count_down_time")
    public int countDownTime;
    @SerializedName("slot_id")
    public String slotId;
    @SerializedName("time_out")
    public int timeOut;

    /**
     * Reads in parcel order, which differs from the field declaration order: slotId comes before
     * countDownTime. Swapping these reads would put the countdown bytes into the string read and
     * misparse everything after it.
     */
    protected SplashAdModelV2(Parcel in) {
        MethodBeat.i(5692);
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0, so a round trip
        // keeps the flag.
        this.enable = in.readByte() != 0;
        // If writeToParcel wrote a null slotId, readString returns null here, so a missing slot id
        // survives the round trip as null.
        this.slotId = in.readString();
        this.countDownTime = in.readInt();
        this.timeOut = in.readInt();
        MethodBeat.o(5692);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5693);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1432, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                MethodBeat.o(5693);
                return;
            }
        }
        // The flag travels as one byte, 1 for true and 0 for false, which matches the
        // constructor's nonzero test.
        dest.writeByte((byte) (this.enable ? 1 : 0));
        dest.writeString(this.slotId);
        dest.writeInt(this.countDownTime);
        // timeOut is written last, so a reader must first consume the byte, the string and the
        // countdown int.
        dest.writeInt(this.timeOut);
        MethodBeat.o(5693);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(5694);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1433, this, new Object[0], Integer.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                // The patched value arrives boxed and is unboxed. A null result here would throw
                // NullPointerException.
                Integer num = (Integer) trampolineResult.result;
                MethodBeat.o(5694);
                return num.intValue();
            }
        }
        MethodBeat.o(5694);
        // 0 means the parcel carries no file descriptors or other special contents.
        return 0;
    }

    public static final Parcelable.Creator<SplashAdModelV2> CREATOR;

    static {
        MethodBeat.i(5695);
        CREATOR = new Parcelable.Creator<SplashAdModelV2>() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public SplashAdModelV2 createFromParcel(Parcel source) {
                MethodBeat.i(5696);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1434, this, new Object[]{source}, SplashAdModelV2.class);
                    boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                    if (handled) {
                        SplashAdModelV2 ret = (SplashAdModelV2) trampolineResult.result;
                        MethodBeat.o(5696);
                        return ret;
                    }
                }
                // Delegates to the protected constructor. Patching createFromParcel through the
                // trampoline can replace this step, but the constructor itself has no trampoline
                // check.
                SplashAdModelV2 result = new SplashAdModelV2(source);
                MethodBeat.o(5696);
                return result;
            }

            @Override
            public SplashAdModelV2[] newArray(int size) {
                MethodBeat.i(5697);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1435, this, new Object[]{new Integer(size)}, SplashAdModelV2[].class);
                    boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                    if (handled) {
                        SplashAdModelV2[] ret = (SplashAdModelV2[]) trampolineResult.result;
                        MethodBeat.o(5697);
                        return ret;
                    }
                }
                // Returns an array of size null entries. For example, size 3 yields {null, null,
                // null} for the caller to fill.
                SplashAdModelV2[] result = new SplashAdModelV2[size];
                MethodBeat.o(5697);
                return result;
            }
        };
        MethodBeat.o(5695);
    }
}
