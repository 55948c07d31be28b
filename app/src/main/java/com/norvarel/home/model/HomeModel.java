/*
 * Holds the list of menu categories that Gson fills from the categories key, and lets it travel as
 * a Parcelable. writeToParcel and the Parcel constructor must agree on content, and the platform
 * rebuilds instances through CREATOR.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class HomeModel implements Parcelable {

    @SerializedName("categories")
    public List<MenuModel> menuModelList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(220);
        // A null list is written as a -1 length and comes back as null from createTypedArrayList,
        // so an empty list and a missing list stay distinct.
        dest.writeTypedList(this.menuModelList);
        MethodBeat.o(220);
    }

    public HomeModel() {
    }

    protected HomeModel(Parcel in) {
        MethodBeat.i(221);
        this.menuModelList = in.createTypedArrayList(MenuModel.CREATOR);
        MethodBeat.o(221);
    }

    public static final Parcelable.Creator<HomeModel> CREATOR;

    static {
        MethodBeat.i(222);
        CREATOR = new Parcelable.Creator<HomeModel>() {
            @Override
            public HomeModel createFromParcel(Parcel source) {
                MethodBeat.i(217);
                HomeModel model = new HomeModel(source);
                MethodBeat.o(217);
                return model;
            }

            @Override
            public HomeModel[] newArray(int size) {
                return new HomeModel[size];
            }
        };
        MethodBeat.o(222);
    }
}
