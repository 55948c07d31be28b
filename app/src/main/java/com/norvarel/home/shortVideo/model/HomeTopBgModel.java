/*
 * Holds one background image entry for Gson to fill from the annotated JSON keys and for Android
 * to pass between components as a Parcelable: an image URL, a corner-mark image URL, a jump URL,
 * and an integer width and height. writeToParcel writes three strings and then two ints, and the
 * Parcel constructor reads them back in that order, so the two must always change together.
 * CREATOR rebuilds instances and arrays through create and createArray. Those two methods,
 * together with describeContents and writeToParcel, ask sMethodTrampoline first and run their own
 * body only when it gives no handled, unstopped result.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HomeTopBgModel implements Parcelable {
    // When set, it may supply the results of the methods below instead of their own code.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Other Parcel readers, such as HomeTopData through readParcelable, use this to rebuild the
     * type. It is assigned once, in the static block below, when the class loads.
     */
    public static final Creator<HomeTopBgModel> CREATOR;

    /**
     * 背景url
     */
    @SerializedName("image_url")
    public String bgUrl;

    /**
     * 角标url
     */
    @SerializedName("mark_image_url")
    public String markBgUrl;

    /**
     * 跳转url
     */
    @SerializedName("jump_url")
    public String jumpUrl;

    /**
     * 宽度
     */
    @SerializedName("width")
    public int bgWidth;

    /**
     * 高度
     */
    @SerializedName("height")
    public int bgHeight;

    static {
        MethodBeat.i(7447);
        CREATOR = new Creator<HomeTopBgModel>() {
            public static MethodTrampoline sMethodTrampoline;

            // Hands off to create, so the trampoline check is written in one place rather than in
            // both entry points.
            @Override
            public HomeTopBgModel createFromParcel(Parcel in) {
                MethodBeat.i(7451);
                HomeTopBgModel homeTopBgModel = create(in);
                MethodBeat.o(7451);
                return homeTopBgModel;
            }

            @Override
            public HomeTopBgModel[] newArray(int size) {
                MethodBeat.i(7450);
                HomeTopBgModel[] homeTopBgModels = createArray(size);
                MethodBeat.o(7450);
                return homeTopBgModels;
            }

            // Returns the trampoline's value only when the result is handled and not stopped. A
            // handled but stopped result, or no trampoline at all, falls through to the Parcel
            // constructor.
            public HomeTopBgModel create(Parcel in) {
                MethodBeat.i(7448);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6886, this, new Object[] { in }, HomeTopBgModel.class);
                    if (result.handled && !result.stopped) {
                        HomeTopBgModel patched = (HomeTopBgModel) result.value;
                        MethodBeat.o(7448);
                        return patched;
                    }
                }
                HomeTopBgModel homeTopBgModel = new HomeTopBgModel(in);
                MethodBeat.o(7448);
                return homeTopBgModel;
            }

            // Follows the same fall-through rule as create. The fallback is an array of empty
            // slots; for example, size 3 gives three nulls for the caller to fill.
            public HomeTopBgModel[] createArray(int size) {
                MethodBeat.i(7449);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6887, this, new Object[] { Integer.valueOf(size) }, HomeTopBgModel[].class);
                    if (result.handled && !result.stopped) {
                        HomeTopBgModel[] patched = (HomeTopBgModel[]) result.value;
                        MethodBeat.o(7449);
                        return patched;
                    }
                }
                HomeTopBgModel[] homeTopBgModels = new HomeTopBgModel[size];
                MethodBeat.o(7449);
                return homeTopBgModels;
            }
        };
        MethodBeat.o(7447);
    }

    /**
     * Gson and field-by-field callers use this constructor. The strings stay null and both sizes
     * stay 0 until they are set.
     */
    public HomeTopBgModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: bgUrl, markBgUrl and jumpUrl, then bgWidth
     * and bgHeight. Reordering either side shifts every later field, for example handing a string
     * to an int read.
     */
    protected HomeTopBgModel(Parcel in) {
        MethodBeat.i(7446);
        bgUrl = in.readString();
        markBgUrl = in.readString();
        jumpUrl = in.readString();
        bgWidth = in.readInt();
        bgHeight = in.readInt();
        MethodBeat.o(7446);
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors, which is the Parcelable
     * value for plain data like these fields.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7444);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6884, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.stopped) {
                int intValue = ((Integer) result.value).intValue();MethodBeat.o(7444);return intValue;
            }
        }
        MethodBeat.o(7444);
        return 0;
    }

    /**
     * If the trampoline returns a handled, unstopped result, none of the writes below run and this
     * object adds nothing to dest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7445);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6885, this, new Object[] { dest, Integer.valueOf(flags) }, Void.TYPE);
            if (result.handled && !result.stopped) {
                MethodBeat.o(7445);
                return;
            }
        }
        dest.writeString(bgUrl);
        dest.writeString(markBgUrl);
        dest.writeString(jumpUrl);
        dest.writeInt(bgWidth);
        dest.writeInt(bgHeight);
        MethodBeat.o(7445);
    }
}
