/*
 * Holds one hot-sale feed block: an id, a template number, tip text, a read count kept as a
 * string, and a list of FeedHotSaleItemModel items. Gson fills it by field name, and it crosses
 * Android components as a Parcelable. Each getter, describeContents, writeToParcel and both
 * Creator factory methods first offer the call to a static MethodTrampoline. The plain body runs
 * unless the trampoline reports the call handled and not deferred. Parcel data carries no keys, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class FeedHotSaleModel implements Parcelable {
    // Set by the hot-patch runtime; when present it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    private String cid;
    @SerializedName("tpl_id")
    private int tpl_id;
    private String tips;
    @SerializedName("read_num")
    private String read_num;
    @SerializedName("list")
    private List<FeedHotSaleItemModel> list;

    public String getCid() {
        if (sMethodTrampoline != null) {
            // A getter passes an empty argument array, and the last argument names the expected
            // return type. The handled result is cast to that type, so it must be a String or
            // null.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19572, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.deferred) {
                return (String) trampolineResult.result;
            }
        }
        return cid;
    }

    public int getTplId() {
        if (sMethodTrampoline != null) {
            // The handled result is unboxed from Integer, so a trampoline that handles this call
            // must return a non-null Integer, or the unboxing throws NullPointerException.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19574, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.deferred) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return tpl_id;
    }

    public String getTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19576, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.deferred) {
                return (String) trampolineResult.result;
            }
        }
        return tips;
    }

    public String getReadNum() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19578, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.deferred) {
                return (String) trampolineResult.result;
            }
        }
        return read_num;
    }

    public List<FeedHotSaleItemModel> getList() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19580, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.deferred) {
                return (List) trampolineResult.result;
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19582, this, new Object[0],
                    Integer.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19583, this, new Object[]{dest, Integer.valueOf(flags)},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // The order is string, int, string, string, typed list, and the Parcel constructor reads
        // the same sequence. A new field must be added at the same position in both.
        dest.writeString(this.cid);
        dest.writeInt(this.tpl_id);
        dest.writeString(this.tips);
        dest.writeString(this.read_num);
        // writeTypedList writes each element through its own writeToParcel. A null list is written
        // as a null marker, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.list);
    }

    /**
     * Called from the Creator's createModel fallback to rebuild an instance from a Parcel
     * positioned at data that writeToParcel wrote.
     */
    protected FeedHotSaleModel(Parcel in) {
        this.cid = in.readString();
        this.tpl_id = in.readInt();
        this.tips = in.readString();
        this.read_num = in.readString();
        this.list = in.createTypedArrayList(FeedHotSaleItemModel.CREATOR);
    }

    /**
     * The Creator declares its own static sMethodTrampoline, separate from the outer class's
     * field, so setting the outer one does not route these factory methods.
     */
    public static final Creator<FeedHotSaleModel> CREATOR = new Creator<FeedHotSaleModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public FeedHotSaleModel createFromParcel(Parcel source) {
            // Routes through createModel, where the trampoline check sits; newArray does the same
            // through createModelArray.
            return createModel(source);
        }

        @Override
        public FeedHotSaleModel[] newArray(int size) {
            return createModelArray(size);
        }

        public FeedHotSaleModel[] createModelArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19585, this,
                        new Object[]{Integer.valueOf(i)}, FeedHotSaleModel[].class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (FeedHotSaleModel[]) trampolineResult.result;
                }
            }
            return new FeedHotSaleModel[i];
        }

        public FeedHotSaleModel createModel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19584, this,
                        new Object[]{source}, FeedHotSaleModel.class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (FeedHotSaleModel) trampolineResult.result;
                }
            }
            return new FeedHotSaleModel(source);
        }
    };
}
