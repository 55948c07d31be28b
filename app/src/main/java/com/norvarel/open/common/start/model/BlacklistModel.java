/*
 * Parcelable wrapper for the "disable_urls" string list that BlacklistFetcher receives and passes
 * on. The list is the only field: it is written with writeStringList and read back with
 * createStringArrayList through CREATOR's fromParcel. Each method first defers to a set
 * MethodTrampoline that reports a patched, unskipped result.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class BlacklistModel implements Parcelable{
    @SerializedName("disable_urls")
    public List<String> x5Blacklist;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9280 = sMethodTrampoline.invoke(1, 9280, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (invoke9280.isPatched && !invoke9280.isSkipped) return;
        }
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList returns null for a null list.
        dest.writeStringList(this.x5Blacklist);
    }

    public BlacklistModel() {
    }

    protected BlacklistModel(Parcel in) {
        // Builds a new ArrayList, so the rebuilt model does not share a list object with the one
        // that was written.
        this.x5Blacklist = in.createStringArrayList();
    }


    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9279 = sMethodTrampoline.invoke(1, 9279, this, new Object[0], Integer.TYPE);
            if (invoke9279.isPatched && !invoke9279.isSkipped) return (int) invoke9279.result;
        }
        return 0;
    }


    public static final Creator<BlacklistModel> CREATOR = new Creator<BlacklistModel>() {
        // Shadows the outer sMethodTrampoline; fromParcel and createArray consult this one.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public BlacklistModel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        public BlacklistModel fromParcel(Parcel parcel) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9281 = sMethodTrampoline.invoke(1, 9281, this, new Object[]{parcel}, BlacklistModel.class);
                if (invoke9281.isPatched && !invoke9281.isSkipped) return (BlacklistModel) invoke9281.result;
            }
            return new BlacklistModel(parcel);
        }

        @Override
        public BlacklistModel[] newArray(int size) {
           return createArray(size);
        }

        public BlacklistModel[] createArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9282 = sMethodTrampoline.invoke(1, 9282, this, new Object[]{Integer.valueOf(i)}, BlacklistModel[].class);
                if (invoke9282.isPatched && !invoke9282.isSkipped) return (BlacklistModel[]) invoke9282.result;
            }
            // Every element of the new array starts null.
            return new BlacklistModel[i];
        }
    };

    public static MethodTrampoline sMethodTrampoline;
}
