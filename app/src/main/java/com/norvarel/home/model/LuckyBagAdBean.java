/*
 * Carries an ad's integer type and message text and flattens them into a Parcel. writeToParcel
 * writes the int and then the string, and the Parcel constructor reads them back in that same
 * order, so adding a field means changing both.
 */
package com.norvarel.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LuckyBagAdBean implements Parcelable {

    public int type;
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(226);
        // The field order here is the wire format: swapping two writes without swapping the reads
        // would misread every later value.
        dest.writeInt(this.type);
        dest.writeString(this.message);
        MethodBeat.o(226);
    }

    public LuckyBagAdBean() {
    }

    protected LuckyBagAdBean(Parcel in) {
        MethodBeat.i(227);
        this.type = in.readInt();
        this.message = in.readString();
        MethodBeat.o(227);
    }

    public static final Parcelable.Creator<LuckyBagAdBean> CREATOR;

    static {
        MethodBeat.i(228);
        CREATOR = new Parcelable.Creator<LuckyBagAdBean>() {
            @Override
            public LuckyBagAdBean createFromParcel(Parcel source) {
                MethodBeat.i(223);
                LuckyBagAdBean bean = new LuckyBagAdBean(source);
                MethodBeat.o(223);
                return bean;
            }

            @Override
            public LuckyBagAdBean[] newArray(int size) {
                return new LuckyBagAdBean[size];
            }
        };
        MethodBeat.o(228);
    }
}
