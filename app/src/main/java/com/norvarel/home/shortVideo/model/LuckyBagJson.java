/*
 * Carries a titled list of LuckyBagModel entries for Gson parsing and Parcel transport. The list
 * comes from the JSON key "list", and the title comes from its field name. The Parcel layout puts
 * the typed list first and the title string second, and the Parcel constructor must read in that
 * same order. CREATOR builds instances and arrays through create and createArray. Those two
 * methods, along with describeContents and writeToParcel, let sMethodTrampoline supply the result
 * before any of their own code runs.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class LuckyBagJson implements Parcelable {
    // When set, it may supply the results of the methods below instead of their own code.
    public static MethodTrampoline sMethodTrampoline;

    public static final Creator<LuckyBagJson> CREATOR;

    public String title;
    @SerializedName("list")
    public List<LuckyBagModel> luckyBagModelList;

    static {
        MethodBeat.i(7479);
        CREATOR = new Creator<LuckyBagJson>() {
            public static MethodTrampoline sMethodTrampoline;

            // Delegates to create so that the trampoline check applies to Parcel reads.
            @Override
            public LuckyBagJson createFromParcel(Parcel in) {
                MethodBeat.i(7483);
                LuckyBagJson luckyBagModel = create(in);
                MethodBeat.o(7483);
                return luckyBagModel;
            }

            @Override
            public LuckyBagJson[] newArray(int size) {
                MethodBeat.i(7482);
                LuckyBagJson[] luckyBagModels = createArray(size);
                MethodBeat.o(7482);
                return luckyBagModels;
            }

            // Uses the patched value only for a handled, unstopped result. Otherwise it reads a
            // new instance through the Parcel constructor.
            public LuckyBagJson create(Parcel in) {
                MethodBeat.i(7480);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6902, this, new Object[] { in }, LuckyBagJson.class);
                    if (result.handled && !result.stopped) {
                        LuckyBagJson patched = (LuckyBagJson) result.value;
                        MethodBeat.o(7480);
                        return patched;
                    }
                }
                LuckyBagJson luckyBagModel = new LuckyBagJson(in);
                MethodBeat.o(7480);
                return luckyBagModel;
            }

            // The fallback array holds size nulls; for example, size 5 gives five empty slots.
            public LuckyBagJson[] createArray(int size) {
                MethodBeat.i(7481);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6903, this, new Object[] { Integer.valueOf(size) }, LuckyBagJson[].class);
                    if (result.handled && !result.stopped) {
                        LuckyBagJson[] patched = (LuckyBagJson[]) result.value;
                        MethodBeat.o(7481);
                        return patched;
                    }
                }
                LuckyBagJson[] luckyBagModels = new LuckyBagJson[size];
                MethodBeat.o(7481);
                return luckyBagModels;
            }
        };
        MethodBeat.o(7479);
    }

    /**
     * Returning 0 declares that no file descriptors are included.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7476);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6900, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.stopped) {
                int intValue = ((Integer) result.value).intValue();MethodBeat.o(7476);return intValue;
            }
        }
        MethodBeat.o(7476);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7477);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6901, this, new Object[] { dest, Integer.valueOf(flags) }, Void.TYPE);
            if (result.handled && !result.stopped) {
                MethodBeat.o(7477);
                return;
            }
        }
        // The list goes first and the title second. Swapping only this side would make the
        // constructor treat the list's count and items as if they were the title string.
        dest.writeTypedList(luckyBagModelList);
        dest.writeString(title);
        MethodBeat.o(7477);
    }

    /**
     * Mirrors writeToParcel: the list is read with LuckyBagModel.CREATOR, then the title. A null
     * list written out comes back as null.
     */
    protected LuckyBagJson(Parcel in) {
        MethodBeat.i(7478);
        luckyBagModelList = in.createTypedArrayList(LuckyBagModel.CREATOR);
        title = in.readString();
        MethodBeat.o(7478);
    }

    /**
     * Leaves both fields null until Gson or a caller fills them.
     */
    public LuckyBagJson() {
    }
}
