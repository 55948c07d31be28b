/*
 * Holds a coin amount and a selected flag and moves them through an Android Parcel. It has no
 * setters, so apart from reflection its fields change only in the Parcel constructor.
 * writeToParcel, describeContents and both CREATOR methods consult the static sMethodTrampoline
 * hook first. Each runs its own body only when the hook is unset or does not take over the call.
 */
package com.norvarel.qukan.content.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RewardCoinModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    private int coin;//金币
    private boolean isSelect;//是否选中

    public RewardCoinModel() {
    }

    protected RewardCoinModel(Parcel in) {
        coin = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0, so a round trip keeps the
        // flag.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20312, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return;
            }
        }

        // The order must stay coin, then flag, to match the Parcel constructor.
        dest.writeInt(coin);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20311, this, new Object[0], Integer.TYPE);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return 0;
    }

    /**
     * RewardConfigModel rebuilds its coin list through this CREATOR, so this class's Parcel layout
     * is also part of that class's layout.
     */
    public static final Creator<RewardCoinModel> CREATOR = new Creator<RewardCoinModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public RewardCoinModel createFromParcel(Parcel source) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20313, this, new Object[]{source}, RewardCoinModel.class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (RewardCoinModel)patchResult.result;
                }
            }

            return new RewardCoinModel(source);
        }

        @Override
        public RewardCoinModel[] newArray(int size) {
            if(sMethodTrampoline != null){
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20314, this, new Object[]{new Integer(size)}, RewardCoinModel[].class);

                if(patchResult.intercepted && !patchResult.callOriginal){
                    return (RewardCoinModel[])patchResult.result;
                }
            }

            return new RewardCoinModel[size];
        }
    };


}
