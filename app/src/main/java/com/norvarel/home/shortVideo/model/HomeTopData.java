/*
 * Groups the data for the top of the home screen: a list of HomeTopModel navigation entries from
 * "navs" and one HomeTopBgModel from "logo". Gson parses it, and it travels as a Parcelable.
 * writeToParcel writes the list as a typed list and then the logo as a Parcelable prefixed by its
 * class name. The Parcel constructor reads them back in the same order, using HomeTopModel.CREATOR
 * and HomeTopBgModel's class loader. create, createArray, describeContents and writeToParcel each
 * give sMethodTrampoline the first chance at the result.
 */
package com.norvarel.home.shortVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class HomeTopData implements Parcelable {
    // When set, it may supply the results of the methods below instead of their own code.
    public static MethodTrampoline sMethodTrampoline;

    public static final Creator<HomeTopData> CREATOR;

    @SerializedName("navs")
    public List<HomeTopModel> homeTopModelList;
    @SerializedName("logo")
    public HomeTopBgModel homeTopBgModel;

    static {
        MethodBeat.i(7455);
        CREATOR = new Creator<HomeTopData>() {
            public static MethodTrampoline sMethodTrampoline;

            // Delegates to create, where the trampoline check happens.
            @Override
            public HomeTopData createFromParcel(Parcel in) {
                MethodBeat.i(7459);
                HomeTopData homeTopData = create(in);
                MethodBeat.o(7459);
                return homeTopData;
            }

            // Delegates to createArray, so the trampoline can also intercept array allocation.
            @Override
            public HomeTopData[] newArray(int size) {
                MethodBeat.i(7458);
                HomeTopData[] homeTopData = createArray(size);
                MethodBeat.o(7458);
                return homeTopData;
            }

            // Uses the patched value only for a handled, unstopped result. Any other outcome reads
            // a fresh HomeTopData from the Parcel.
            public HomeTopData create(Parcel in) {
                MethodBeat.i(7456);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6890, this, new Object[] { in }, HomeTopData.class);
                    if (result.handled && !result.stopped) {
                        HomeTopData patched = (HomeTopData) result.value;
                        MethodBeat.o(7456);
                        return patched;
                    }
                }
                HomeTopData homeTopData = new HomeTopData(in);
                MethodBeat.o(7456);
                return homeTopData;
            }

            // The fallback array has size null slots; for example, newArray(2) yields two nulls.
            public HomeTopData[] createArray(int size) {
                MethodBeat.i(7457);
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    TrampolineResult result = localMethodTrampoline.invoke(1, 6891, this, new Object[] { Integer.valueOf(size) }, HomeTopData[].class);
                    if (result.handled && !result.stopped) {
                        HomeTopData[] patched = (HomeTopData[]) result.value;
                        MethodBeat.o(7457);
                        return patched;
                    }
                }
                HomeTopData[] homeTopData = new HomeTopData[size];
                MethodBeat.o(7457);
                return homeTopData;
            }
        };
        MethodBeat.o(7455);
    }

    public HomeTopData() {
    }

    /**
     * createTypedArrayList returns null when a null list was written, so homeTopModelList can be
     * null after unparceling. readParcelable also returns null for a null logo, and it uses the
     * class loader to resolve the HomeTopBgModel class name that writeParcelable stored.
     */
    protected HomeTopData(Parcel in) {
        MethodBeat.i(7454);
        homeTopModelList = in.createTypedArrayList(HomeTopModel.CREATOR);
        homeTopBgModel = in.readParcelable(HomeTopBgModel.class.getClassLoader());
        MethodBeat.o(7454);
    }

    /**
     * Returning 0 declares that no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        MethodBeat.i(7452);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6888, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.stopped) {
                int intValue = ((Integer) result.value).intValue();MethodBeat.o(7452);return intValue;
            }
        }
        MethodBeat.o(7452);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(7453);
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 6889, this, new Object[] { dest, Integer.valueOf(flags) }, Void.TYPE);
            if (result.handled && !result.stopped) {
                MethodBeat.o(7453);
                return;
            }
        }
        // writeTypedList writes a count and then calls each HomeTopModel's writeToParcel in turn.
        // The logo is written second, matching the constructor's read order.
        dest.writeTypedList(homeTopModelList);
        dest.writeParcelable(homeTopBgModel, flags);
        MethodBeat.o(7453);
    }
}
