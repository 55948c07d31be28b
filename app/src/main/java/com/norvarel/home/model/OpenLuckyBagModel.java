/*
 * Holds the outcome of opening a lucky bag as parsed by Gson: an amount, a coin text, an optional
 * nested ad and a jump URL. It travels as a Parcelable, with both directions walking the four
 * fields in one fixed order. The nested LuckyBagAdBean is flattened inside the same parcel.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class OpenLuckyBagModel implements Parcelable {

    public int amount;

    @SerializedName("my_coins_text")
    public String myCoinsText;

    public LuckyBagAdBean ad;

    @SerializedName("jump_url")
    public String jumpUrl;

    public OpenLuckyBagModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(239);
        dest.writeInt(this.amount);
        dest.writeString(this.myCoinsText);
        // writeParcelable stores the class name before the ad's own fields, and a null ad reads
        // back as null.
        dest.writeParcelable(this.ad, flags);
        dest.writeString(this.jumpUrl);
        MethodBeat.o(239);
    }

    protected OpenLuckyBagModel(Parcel in) {
        MethodBeat.i(240);
        this.amount = in.readInt();
        this.myCoinsText = in.readString();
        // The LuckyBagAdBean class loader resolves the stored class name.
        this.ad = in.readParcelable(LuckyBagAdBean.class.getClassLoader());
        this.jumpUrl = in.readString();
        MethodBeat.o(240);
    }

    public static final Creator<OpenLuckyBagModel> CREATOR;

    static {
        MethodBeat.i(241);
        CREATOR = new Creator<OpenLuckyBagModel>() {
            @Override
            public OpenLuckyBagModel createFromParcel(Parcel source) {
                MethodBeat.i(236);
                OpenLuckyBagModel model = new OpenLuckyBagModel(source);
                MethodBeat.o(236);
                return model;
            }

            @Override
            public OpenLuckyBagModel[] newArray(int size) {
                return new OpenLuckyBagModel[size];
            }
        };
        MethodBeat.o(241);
    }
}
