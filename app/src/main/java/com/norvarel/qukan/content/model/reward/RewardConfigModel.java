/*
 * Holds a reward configuration from the JSON keys min, title, tips, option and default, plus a
 * list of RewardCoinModel entries with no JSON annotation. It carries all six fields through an
 * Android Parcel. The public Parcel constructor and writeToParcel use the same field order, with
 * the coin list last, written and rebuilt through RewardCoinModel's own Parcelable code. Each
 * Parcelable method first calls the static hook and runs its body only when the hook is unset or
 * does not intercept.
 */
package com.norvarel.qukan.content.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class RewardConfigModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
        @SerializedName("min")
    private int min;
        @SerializedName("title")
    private String title;
        @SerializedName("tips")
    private String tips;
        @SerializedName("option")
    private List<Integer> option;
        /**
         * The JSON key default is a Java keyword, so it maps to defaultSelect.
         */
        @SerializedName("default")
    private int defaultSelect;

    private List<RewardCoinModel> mCoinModels;

    public RewardConfigModel() {
    }

    public RewardConfigModel(Parcel in) {
        min = in.readInt();
        title = in.readString();
        tips = in.readString();
        // readList fills a fresh list, so option is non-null after unparcelling even where
        // mCoinModels is null.
        option = new ArrayList<>();
        in.readList(option, Integer.class.getClassLoader());
        defaultSelect = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so mCoinModels can
        // be null on both sides of a round trip.
        mCoinModels = in.createTypedArrayList(RewardCoinModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20328, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        dest.writeInt(min);
        dest.writeString(title);
        dest.writeString(tips);
        dest.writeList(option);
        dest.writeInt(defaultSelect);
        // Each element is written with RewardCoinModel.writeToParcel, so a change to that class's
        // layout changes this Parcel too.
        dest.writeTypedList(mCoinModels);
    }

    @Override
    public int describeContents() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20327, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return 0;
    }

    public static final Creator<RewardConfigModel> CREATOR = new Creator<RewardConfigModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public RewardConfigModel createFromParcel(Parcel source) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20329, this, new Object[]{source}, RewardConfigModel.class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (RewardConfigModel)patchResult.result;
                }
            }

            return new RewardConfigModel(source);
        }

        @Override
        public RewardConfigModel[] newArray(int size) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20330, this, new Object[]{new Integer(size)}, RewardConfigModel[].class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (RewardConfigModel[])patchResult.result;
                }
            }

            return new RewardConfigModel[size];
        }
    };

}
