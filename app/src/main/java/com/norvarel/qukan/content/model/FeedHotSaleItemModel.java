/*
 * Models one hot-sale entry whose id, title, cover and tag come from the JSON keys named by
 * SerializedName, plus a local isClick flag. All five values travel through a Parcel in one fixed
 * order, with the flag stored as a byte. The getters, setClick, describeContents and writeToParcel
 * consult the static sMethodTrampoline hook, while the CREATOR consults its own instance field.
 * Each returns the hook's value when the result is handled and not pass-through.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * @Description : 热卖条目
 */
public class FeedHotSaleItemModel implements Parcelable {

    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("id")
    private String  id;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("tag")
    private String tag;

    /**
     * Starts false and has no SerializedName; setClick changes it, and the parcel methods carry it
     * as one byte.
     */
    private boolean isClick = false;

    public String getTitle() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19560, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return title;
    }

    public String getCover() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19562, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return cover;
    }

    public boolean isClick() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19564, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return isClick;
    }

    /**
     * When the hook handles the call, the flag stays as it was.
     */
    public void setClick(boolean click) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19565, this, new Object[]{click}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        isClick = click;
    }

    public String getTag() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19566, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return tag;
    }

    /**
     * Reads back in writeToParcel's order: id, title, cover, tag, then the flag byte. Any nonzero
     * byte counts as true, so 1 becomes true and 0 becomes false.
     */
    protected FeedHotSaleItemModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover = in.readString();
        tag = in.readString();
        isClick = in.readByte()!=0;
    }

    public static final Creator<FeedHotSaleItemModel> CREATOR = new Creator<FeedHotSaleItemModel>() {
        // Instance field of the creator, separate from the class's static hook.
        public MethodTrampoline sMethodTrampoline;

        @Override
        public FeedHotSaleItemModel createFromParcel(Parcel in) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19570, this, new Object[]{in}, FeedHotSaleItemModel.class);
                if (result.handled && !result.passThrough) {
                    return (FeedHotSaleItemModel) result.value;
                }
            }
            return new FeedHotSaleItemModel(in);
        }

        // Returns an array of nulls of the given size; a size of 0 gives an empty array.
        @Override
        public FeedHotSaleItemModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19571, this, new Object[]{size}, FeedHotSaleItemModel[].class);
                if (result.handled && !result.passThrough) {
                    return (FeedHotSaleItemModel[]) result.value;
                }
            }
            return new FeedHotSaleItemModel[size];
        }
    };

    /**
     * Zero means nothing special, such as a file descriptor, is in the parcel.
     */
    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19569, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        return 0;
    }

    /**
     * The order must match the Parcel constructor; the flag is encoded as byte 1 for true and 0
     * for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19568, this, new Object[]{dest, flags}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(tag);
        dest.writeByte((byte)(isClick?1:0));
    }
}
