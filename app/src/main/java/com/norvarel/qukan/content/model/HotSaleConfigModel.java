/*
 * Carries a template id, an insertion index and a default tip string, read from JSON through Gson
 * keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order, int, int, string, because a Parcel is read back
 * sequentially. Each method first offers the call to the static sMethodTrampoline. It runs its own
 * body only when that field is null or the result does not take the call.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HotSaleConfigModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("tpl_id")
    private int tpl_id;     //模板id

    @SerializedName("index")
    private int index;      //插入下标

    @SerializedName("tips")
    private String tips;    //默认提示

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * put the index value into tpl_id and so on. Reached through CREATOR.readFromParcel.
     */
    protected HotSaleConfigModel(Parcel in) {
        tpl_id = in.readInt();
        index = in.readInt();
        tips = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19658, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        dest.writeInt(tpl_id);
        dest.writeInt(index);
        dest.writeString(tips);
    }

    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19659, this, new Object[0], Integer.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    /**
     * Android locates this field by the name CREATOR to rebuild instances. Both overrides delegate
     * to public methods that consult the creator's own sMethodTrampoline, which is separate from
     * the model's.
     */
    public static final Parcelable.Creator<HotSaleConfigModel> CREATOR = new Parcelable.Creator<HotSaleConfigModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public HotSaleConfigModel createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public HotSaleConfigModel[] newArray(int size) {
            return newModelArray(size);
        }

        public HotSaleConfigModel readFromParcel(Parcel parcel) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19660, this, new Object[]{parcel}, HotSaleConfigModel.class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (HotSaleConfigModel) trampolineResult.result;
                }
            }
            return new HotSaleConfigModel(parcel);
        }

        public HotSaleConfigModel[] newModelArray(int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19661, this, new Object[]{new Integer(i)}, HotSaleConfigModel[].class);
                if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                    return (HotSaleConfigModel[]) trampolineResult.result;
                }
            }
            return new HotSaleConfigModel[i];
        }
    };
}
