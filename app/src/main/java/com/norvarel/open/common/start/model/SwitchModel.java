/*
 * Holds a few switch values and an experiment id list, which Gson fills from the keys named on
 * each field, and passes them as a Parcelable. The write and read sides must keep the same order:
 * two ints, then the string list.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SwitchModel implements Parcelable {

    /**
     * 补丁广告开关
     */
    @SerializedName("adv_patch_show")
    public int advPatchShow = 0;
    /**
     * Gson fills this from baomihua_show, and it stays 0 when that key is absent.
     */
    @SerializedName("baomihua_show")
    public int popcornAdEnable;
    @SerializedName("experiment_id_list")
    public List<String> experimentIdList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.advPatchShow);
        dest.writeInt(this.popcornAdEnable);
        // A null list is written as a null marker, and createStringArrayList then returns null
        // rather than an empty list.
        dest.writeStringList(this.experimentIdList);
    }

    public SwitchModel() {
    }

    protected SwitchModel(Parcel in) {
        this.advPatchShow = in.readInt();
        this.popcornAdEnable = in.readInt();
        this.experimentIdList = in.createStringArrayList();
    }

    public static final Creator<SwitchModel> CREATOR = new Creator<SwitchModel>() {
        @Override
        public SwitchModel createFromParcel(Parcel source) {
            return new SwitchModel(source);
        }

        @Override
        public SwitchModel[] newArray(int size) {
            return new SwitchModel[size];
        }
    };
}
