/*
 * Describes one menu entry by a numeric id and a name, printable for debugging and parcelable with
 * the id written before the name. Only the Parcel constructor is declared, so there is no
 * no-argument constructor to call.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class MenuModel implements Parcelable {
    public int id;
    public String name;

    @Override
    public String toString() {
        MethodBeat.i(232);
        // For id 5 and name News this yields MenuModel{id=5, name='News'}, and a null name prints
        // as 'null' inside the quotes.
        String text="MenuModel{id=" + id + ", name='" + name + "'}";
        MethodBeat.o(232);
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(233);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        MethodBeat.o(233);
    }

    /**
     * Reads in exactly the order that writeToParcel wrote.
     */
    protected MenuModel(Parcel in) {
        MethodBeat.i(234);
        this.id = in.readInt();
        this.name = in.readString();
        MethodBeat.o(234);
    }

    public static final Parcelable.Creator<MenuModel> CREATOR;

    static {
        MethodBeat.i(235);
        CREATOR = new Parcelable.Creator<MenuModel>() {
            @Override
            public MenuModel createFromParcel(Parcel source) {
                MethodBeat.i(229);
                MenuModel model = new MenuModel(source);
                MethodBeat.o(229);
                return model;
            }

            @Override
            public MenuModel[] newArray(int size) {
                return new MenuModel[size];
            }
        };
        MethodBeat.o(235);
    }
}
