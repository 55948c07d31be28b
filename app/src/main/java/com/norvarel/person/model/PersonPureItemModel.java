/*
 * Holds three strings, key, title and url, whose JSON keys are given by Gson annotations, and
 * travels as a Parcelable, including as the element type of PersonPureInfoModel's two typed lists.
 * writeToParcel writes the strings in the order key, title, url, and the protected Parcel
 * constructor, called from CREATOR.createFromParcel, must read them in that same order. Each
 * method first lets a non-null sMethodTrampoline answer, returning its result and skipping the
 * body when it is handled and not pass-through.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PersonPureItemModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("key")
    public String key;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @Override
    public int describeContents() {
        MethodBeat.i(8206);
        if (sMethodTrampoline != null) {
            // No arguments, so an empty Object array is sent; a handled result must be an Integer,
            // since it is cast and unboxed.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11779, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                int intValue = ((Integer)trampolineResult.result).intValue();
                MethodBeat.o(8206);
                return intValue;
            }
        }
        MethodBeat.o(8206);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8207);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11780, this, new Object[] { dest,
                    Integer.valueOf(flags) }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8207);
                return;
            }
        }
        // Null strings are allowed; readString returns them as null, so unset fields survive the
        // round trip.
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.url);
        MethodBeat.o(8207);
    }

    public static final Creator<PersonPureItemModel> CREATOR;

    static {
        MethodBeat.i(8209);
        CREATOR = new Creator<PersonPureItemModel>() {
            // Belongs to the anonymous Creator, apart from the outer class's field; only this one
            // can take over createFromParcel and newArray.
            public static MethodTrampoline sMethodTrampoline;

            public PersonPureItemModel createFromParcel(Parcel source) {
                MethodBeat.i(8210);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11781, this, new Object[] { source }, PersonPureItemModel.class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        PersonPureItemModel personPureItemModel = (PersonPureItemModel)trampolineResult.result;
                        MethodBeat.o(8210);
                        return personPureItemModel;
                    }
                }
                // Reads from the parcel's current position, which inside createTypedArrayList is
                // the start of this element's data.
                PersonPureItemModel personPureItemModel = new PersonPureItemModel(source);
                MethodBeat.o(8210);
                return personPureItemModel;
            }

            public PersonPureItemModel[] newArray(int size) {
                MethodBeat.i(8211);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11782, this, new Object[] { Integer.valueOf(size) }, PersonPureItemModel[].class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        PersonPureItemModel[] arrayOfPersonPureItemModel = (PersonPureItemModel[])trampolineResult.result;
                        MethodBeat.o(8211);
                        return arrayOfPersonPureItemModel;
                    }
                }
                // Returns an array of nulls; a negative size throws NegativeArraySizeException.
                PersonPureItemModel[] arrayOfPersonPureItemModel = new PersonPureItemModel[size];
                MethodBeat.o(8211);
                return arrayOfPersonPureItemModel;
            }
        };
        MethodBeat.o(8209);
    }

    protected PersonPureItemModel(Parcel in) {
        MethodBeat.i(8208);
        this.key = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        MethodBeat.o(8208);
    }
}
