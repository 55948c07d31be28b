/*
 * Parcelable holder of tips text, a status, slot and scene ids, a coin amount and a url. Only
 * slotId and sceneId carry SerializedName annotations; the other fields have none. writeToParcel
 * and the Parcel constructor move the fields in one order, and CREATOR rebuilds instances through
 * that constructor. Each guarded method defers to a set MethodTrampoline's patched, unskipped
 * result.
 */
package com.norvarel.open.common.start.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 接口拦截退出首页
 */
public class InterceptQuitModel implements Parcelable {
    public String tips;
    public String status;
    @SerializedName("slot_id")
    public String slotId;
    @SerializedName("scene_id")
    public String sceneId;
    public int coin;
    public String url;

    /**
     * coin is read third, between status and slotId, which is not the declaration order.
     * writeToParcel uses the same order, so both must change together.
     */
    protected InterceptQuitModel(Parcel in) {
        this.tips = in.readString();
        this.status = in.readString();
        this.coin = in.readInt();
        this.slotId = in.readString();
        this.sceneId = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9292 = sMethodTrampoline.invoke(1, 9292, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if (invoke9292.isPatched && !invoke9292.isSkipped) return;
        }
        dest.writeString(this.tips);
        dest.writeString(this.status);
        // The int sits between two strings here to match the constructor's third read.
        dest.writeInt(this.coin);
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
        dest.writeString(this.url);
    }


    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9293 = sMethodTrampoline.invoke(1, 9293, this, new Object[0], Integer.TYPE);
            if (invoke9293.isPatched && !invoke9293.isSkipped) return (int) invoke9293.result;
        }
        return 0;
    }

    public static final Creator<InterceptQuitModel> CREATOR = new Creator<InterceptQuitModel>() {
        // The Creator's own trampoline, separate from InterceptQuitModel.sMethodTrampoline;
        // fromParcel and createArray consult this one.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public InterceptQuitModel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        public InterceptQuitModel fromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9294 = sMethodTrampoline.invoke(1, 9294, this, new Object[]{source}, InterceptQuitModel.class);
                if (invoke9294.isPatched && !invoke9294.isSkipped) return (InterceptQuitModel) invoke9294.result;
            }
            return new InterceptQuitModel(source);
        }

        @Override
        public InterceptQuitModel[] newArray(int size) {
            return createArray(size);
        }

        public InterceptQuitModel[] createArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke9295 = sMethodTrampoline.invoke(1, 9295, this, new Object[]{Integer.valueOf(i)}, InterceptQuitModel[].class);
                if (invoke9295.isPatched && !invoke9295.isSkipped) return (InterceptQuitModel[]) invoke9295.result;
            }
            // Every slot of the new array starts null.
            return new InterceptQuitModel[i];
        }
    };

    public static MethodTrampoline sMethodTrampoline;
}
