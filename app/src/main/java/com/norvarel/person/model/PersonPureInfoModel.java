/*
 * Holds an avatar string, a nickname string and two lists of PersonPureItemModel, whose JSON keys
 * are given by Gson annotations, and is passed between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR.createFromParcel,
 * must handle the four fields in one order: avatar, nickname, list, topRight. Each method first
 * lets a non-null sMethodTrampoline answer; a result that is handled and not pass-through is
 * returned and the body is skipped.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class PersonPureInfoModel implements Parcelable {
    /**
     * When set, invoke receives a per-method id, this, the boxed arguments and the expected return
     * type; when null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("list")
    public List<PersonPureItemModel> list;

    /**
     * Gson maps this field to the JSON key top_right, not to its Java name.
     */
    @SerializedName("top_right")
    public List<PersonPureItemModel> topRight;

    @Override
    public int describeContents() {
        MethodBeat.i(8198);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11775, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The handled result is cast and unboxed, so the trampoline must return an Integer
                // here.
                int intValue = ((Integer)trampolineResult.result).intValue();
                MethodBeat.o(8198);
                return intValue;
            }
        }
        MethodBeat.o(8198);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8199);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11776, this, new Object[] { dest,
                    Integer.valueOf(flags) }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8199);
                return;
            }
        }
        // This order is the wire format: moving or adding a write without the same change in the
        // constructor shifts every later read.
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        // A null list is allowed; createTypedArrayList then reads it back as null, not as an empty
        // list.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.topRight);
        MethodBeat.o(8199);
    }

    public static final Creator<PersonPureInfoModel> CREATOR;

    static {
        MethodBeat.i(8201);
        CREATOR = new Creator<PersonPureInfoModel>() {
            // Separate from the outer sMethodTrampoline, so setting one does not reroute the
            // other's methods.
            public static MethodTrampoline sMethodTrampoline;

            public PersonPureInfoModel createFromParcel(Parcel source) {
                MethodBeat.i(8202);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11777, this, new Object[] { source }, PersonPureInfoModel.class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        PersonPureInfoModel personPureInfoModel = (PersonPureInfoModel)trampolineResult.result;
                        MethodBeat.o(8202);
                        return personPureInfoModel;
                    }
                }
                PersonPureInfoModel personPureInfoModel = new PersonPureInfoModel(source);
                MethodBeat.o(8202);
                return personPureInfoModel;
            }

            public PersonPureInfoModel[] newArray(int size) {
                MethodBeat.i(8203);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11778, this, new Object[] { Integer.valueOf(size) }, PersonPureInfoModel[].class);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        PersonPureInfoModel[] arrayOfPersonPureInfoModel = (PersonPureInfoModel[])trampolineResult.result;
                        MethodBeat.o(8203);
                        return arrayOfPersonPureInfoModel;
                    }
                }
                // Elements start null; a negative size throws NegativeArraySizeException.
                PersonPureInfoModel[] arrayOfPersonPureInfoModel = new PersonPureInfoModel[size];
                MethodBeat.o(8203);
                return arrayOfPersonPureInfoModel;
            }
        };
        MethodBeat.o(8201);
    }

    protected PersonPureInfoModel(Parcel in) {
        MethodBeat.i(8200);
        this.avatar = in.readString();
        this.nickname = in.readString();
        // Each element is rebuilt through PersonPureItemModel.CREATOR, so that class's write order
        // governs these reads.
        this.list = in.createTypedArrayList(PersonPureItemModel.CREATOR);
        this.topRight = in.createTypedArrayList(PersonPureItemModel.CREATOR);
        MethodBeat.o(8200);
    }
}
