/*
 * Wraps the list of ShortVideoModel items found under the "feed_list" key so it can be parsed by
 * Gson and passed as a Parcelable. writeToParcel writes the list as a typed list, which hands each
 * item to its own writeToParcel. The Parcel constructor rebuilds the list with
 * ShortVideoModel.CREATOR, and the list is the only state carried. CREATOR works through create
 * and createArray, which, like describeContents and writeToParcel, consult sMethodTrampoline
 * before running their own code.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class HomeVideoModel implements Parcelable {
    // When set, it may supply the results of the methods below instead of their own code.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Assigned once, in the static block, when the class loads, and used by Parcel readers to
     * rebuild this type.
     */
    public static final Creator<HomeVideoModel> CREATOR;

    @SerializedName("feed_list")
    public List<ShortVideoModel> feedList;

    static {
        MethodBeat.i(7471);
        CREATOR = new Creator<HomeVideoModel>() {
            public static MethodTrampoline sMethodTrampoline;

            // Passes straight through to create, where the trampoline is checked.
            @Override
            public HomeVideoModel createFromParcel(Parcel in) {
                MethodBeat.i(7475);
                HomeVideoModel homeVideoModel = create(in);
                MethodBeat.o(7475);
                return homeVideoModel;
            }

            @Override
            public HomeVideoModel[] newArray(int size) {
                MethodBeat.i(7474);
                HomeVideoModel[] homeVideoModels = createArray(size);
                MethodBeat.o(7474);
                return homeVideoModels;
            }

            // Returns the trampoline's value only if it is handled and not stopped. Every other
            // case rebuilds the object from the Parcel.
            public HomeVideoModel create(Parcel in) {
                MethodBeat.i(7472);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6898, this, new Object[] { in }, HomeVideoModel.class);
                    if (result.handled && !result.stopped) {
                        HomeVideoModel patched = (HomeVideoModel) result.value;
                        MethodBeat.o(7472);
                        return patched;
                    }
                }
                HomeVideoModel homeVideoModel = new HomeVideoModel(in);
                MethodBeat.o(7472);
                return homeVideoModel;
            }

            // Falls back to an array of size null slots, which the Parcel framework fills.
            public HomeVideoModel[] createArray(int size) {
                MethodBeat.i(7473);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6899, this, new Object[] { Integer.valueOf(size) }, HomeVideoModel[].class);
                    if (result.handled && !result.stopped) {
                        HomeVideoModel[] patched = (HomeVideoModel[]) result.value;
                        MethodBeat.o(7473);
                        return patched;
                    }
                }
                HomeVideoModel[] homeVideoModels = new HomeVideoModel[size];
                MethodBeat.o(7473);
                return homeVideoModels;
            }
        };
        MethodBeat.o(7471);
    }

    /**
     * Returning 0 declares that the parcelled list carries no file descriptors.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7468);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6896, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.stopped) {
                int intValue = ((Integer) result.value).intValue();MethodBeat.o(7468);return intValue;
            }
        }
        MethodBeat.o(7468);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7469);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6897, this, new Object[] { dest, Integer.valueOf(flags) }, Void.TYPE);
            if (result.handled && !result.stopped) {
                MethodBeat.o(7469);
                return;
            }
        }
        // A null feedList is written as a null typed list. Each item is written through
        // ShortVideoModel's own writeToParcel.
        dest.writeTypedList(feedList);
        MethodBeat.o(7469);
    }

    /**
     * Reads the list written by writeToParcel. A null list written out comes back as null, not as
     * an empty list, so readers of feedList must handle both cases.
     */
    protected HomeVideoModel(Parcel in) {
        MethodBeat.i(7470);
        feedList = in.createTypedArrayList(ShortVideoModel.CREATOR);
        MethodBeat.o(7470);
    }

    /**
     * Leaves feedList null until Gson or a caller sets it.
     */
    public HomeVideoModel() {
    }
}
