/*
 * Carries one int, amount, which Gson reads from the amount JSON key and which is parcelled as
 * that single int. writeToParcel, describeContents and both CREATOR methods first check a static
 * MethodTrampoline hook and return its result when the call is intercepted and not allowed to
 * proceed.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ShareAfterModel implements Parcelable {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
//<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = ShareAfterModel.sMethodTrampoline;
        // With no hook set, writeToParcel writes only amount, and the ShareAfterModel(Parcel)
        // constructor reads only that int, so this model's own data in a parcel is a single int.
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20149, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
//</editor-fold>
        dest.writeInt(this.amount);
    }

    @Override
    public int describeContents() {
        //<editor-fold defaultstate="collapsed" desc="patch">
        final MethodTrampoline sMethodTrampoline = ShareAfterModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20148, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
//</editor-fold>
        return 0;
    }

    public ShareAfterModel() {
    }

    protected ShareAfterModel(Parcel in) {
        this.amount = in.readInt();
    }

    /**
     * The creator reads its own static hook field, which is separate from
     * ShareAfterModel.sMethodTrampoline. Without an intercepting hook it returns the Parcel
     * constructor's result or a new array of the given size.
     */
    public static final Creator<ShareAfterModel> CREATOR = new Creator<ShareAfterModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ShareAfterModel createFromParcel(Parcel dest) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20150, this, new Object[]{dest}, ShareAfterModel.class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (ShareAfterModel) trampolineResult.result;
                }
            }
//</editor-fold>
            return new ShareAfterModel(dest);
        }

        @Override
        public ShareAfterModel[] newArray(int size) {
            //<editor-fold defaultstate="collapsed" desc="patch">
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20151, this, new Object[]{size}, ShareAfterModel[].class);
                if (trampolineResult.intercepted && !trampolineResult.proceed) {
                    return (ShareAfterModel[]) trampolineResult.result;
                }
            }
//</editor-fold>
            return new ShareAfterModel[size];
        }
    };

    /**
     * Stays 0 when the JSON lacks the amount key, since Gson leaves a missing field at its default
     * value.
     */
    @SerializedName("amount")
    private int amount;
}
