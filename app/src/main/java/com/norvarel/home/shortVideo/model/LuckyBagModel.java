/*
 * Holds one lucky-bag entry that Gson fills from JSON and that can travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move imageUrl, getTime and
 * status in one fixed order. The CREATOR rebuilds an instance by calling that constructor.
 * describeContents, writeToParcel and the Creator's two typed helpers first check a static
 * sMethodTrampoline. When it is set and its result is handled without callOriginal, that result
 * replaces the method body. MethodBeat.i and MethodBeat.o wrap each body with one matching id, and
 * o runs before every return, including the early ones.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LuckyBagModel implements Parcelable {
    //图片url
    @SerializedName("icon")
    public String imageUrl;
    //领取时间
    @SerializedName("time")
    public String getTime;
    //状态
    public int status;

    @Override
    public int describeContents() {
        MethodBeat.i(7484);
        // A handled trampoline result must be a boxed Integer, which is unboxed and returned
        // instead of 0; otherwise the method falls through to the default 0.
        if (sMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6904, this, new Object[0], int.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                int result = ((Integer)localTrampolineResult.result).intValue();
                MethodBeat.o(7484);
                return result;
            }
        }
        MethodBeat.o(7484);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7485);
        if (sMethodTrampoline != null) {
            // If the trampoline handles the call, none of the three fields are written here, so
            // whatever it writes must still fit what the Parcel constructor reads.
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6905, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                MethodBeat.o(7485);
                return;
            }
        }
        // This order must match LuckyBagModel(Parcel). Swapping the imageUrl and getTime writes
        // without the same swap there would give each field the other's string.
        dest.writeString(imageUrl);
        dest.writeString(getTime);
        dest.writeInt(status);
        MethodBeat.o(7485);
    }

    public LuckyBagModel() {

    }

    /**
     * This constructor never checks a trampoline; an instance can only be substituted one level
     * up, in readLuckyBagModel.
     */
    protected LuckyBagModel(Parcel in) {
        MethodBeat.i(7486);
        imageUrl = in.readString();
        getTime = in.readString();
        status = in.readInt();
        MethodBeat.o(7486);
    }

    public static final Parcelable.Creator<LuckyBagModel> CREATOR;

    static {
        MethodBeat.i(7487);
        // The createFromParcel and newArray overrides only delegate to the typed helpers, and
        // those helpers check this anonymous class's own sMethodTrampoline, not the outer one.
        CREATOR = new Creator() {
            public static MethodTrampoline sMethodTrampoline = null;

            public LuckyBagModel readLuckyBagModel(Parcel parcel) {
                MethodBeat.i(7488);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6906, this, new Object[]{parcel}, LuckyBagModel.class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        LuckyBagModel result = (LuckyBagModel)localTrampolineResult.result;
                        MethodBeat.o(7488);
                        return result;
                    }
                }
                LuckyBagModel model = new LuckyBagModel(parcel);
                MethodBeat.o(7488);
                return model;
            }

            public LuckyBagModel[] newLuckyBagModelArray(int i) {
                MethodBeat.i(7489);
                if (sMethodTrampoline != null) {
                    TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 6907, this, new Object[]{Integer.valueOf(i)}, LuckyBagModel[].class);
                    if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                        LuckyBagModel[] result = (LuckyBagModel[])localTrampolineResult.result;
                        MethodBeat.o(7489);
                        return result;
                    }
                }
                LuckyBagModel[] models = new LuckyBagModel[i];
                MethodBeat.o(7489);
                return models;
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                MethodBeat.i(7491);
                LuckyBagModel model = this.readLuckyBagModel(parcel);
                MethodBeat.o(7491);
                return model;
            }

            @Override
            public Object[] newArray(int i) {
                MethodBeat.i(7490);
                LuckyBagModel[] models = this.newLuckyBagModelArray(i);
                MethodBeat.o(7490);
                return models;
            }
        };
        MethodBeat.o(7487);
    }

    /**
     * Read by describeContents and writeToParcel only; null keeps both on their normal path.
     */
    public static MethodTrampoline sMethodTrampoline = null;
}
