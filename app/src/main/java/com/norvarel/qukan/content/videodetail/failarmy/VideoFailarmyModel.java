/*
 * Holds one page of a video collection as mapped by Gson through the SerializedName keys: paging
 * numbers, the selected index, the collection name and a list of entry summaries. The outer class
 * and the nested FailarmyItemModel both implement Parcelable and Serializable, so either can
 * travel in a Parcel or through Java serialization. Each parcel constructor reads fields in
 * exactly the order its writeToParcel writes them, and for the outer class that order differs from
 * declaration order. newsItemModelList is transient and is not parceled, so it is null on any copy
 * rebuilt from a Parcel. The Parcelable callbacks, unlike the parcel constructors, first consult a
 * static hook that can supply the result instead.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.List;

/**
 * 合辑视频列表
 */
public class VideoFailarmyModel implements Parcelable, Serializable {

    @SerializedName("collection_id")
    public int collectionId;

    @SerializedName("total")
    public int totalCount;

    @SerializedName("page")
    public int curPage;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("next_page")
    public int nextPage;

    @SerializedName("prev_page")
    public int prevPage;

    //当前选中的是第几项
    @SerializedName("cur_index")
    public int curPosition;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("collection_name")
    public String collectionName;

    @SerializedName("list")
    public List<FailarmyItemModel> failarmyModelList;

    /**
     * transient excludes this field from Java serialization and, under Gson's default settings,
     * from JSON mapping. Nothing in this class fills it.
     */
    public transient List<NewsItemModel> newsItemModelList;

    /**
     * Summary of one collection entry. Its fields are parceled in declaration order.
     */
    public static class FailarmyItemModel implements Parcelable, Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("content_type")
        public int contentType;

        @SerializedName("read_count")
        public String readCount;

        @SerializedName("duration")
        public String duration;

        @SerializedName("title")
        public String title;

        @SerializedName("publish_time")
        public String publishTime;

        @SerializedName("show_time")
        public int showTime;

        /**
         * A null cover array survives parceling: writeStringArray records it as null and
         * createStringArray returns null.
         */
        @SerializedName("cover")
        public String[] cover;

        /**
         * Android looks up this static CREATOR field to rebuild the type. The outer constructor's
         * createTypedArrayList also uses it for each list element.
         */
        public static final Parcelable.Creator<FailarmyItemModel> CREATOR = new Parcelable.Creator<FailarmyItemModel>() {
            @Override
            public FailarmyItemModel createFromParcel(Parcel source) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21353, this, new Object[]{source}, FailarmyItemModel.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        return (FailarmyItemModel) trampolineResult.result;
                    }
                }
                return new FailarmyItemModel(source);
            }

            @Override
            public FailarmyItemModel[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21354, this, new Object[]{size}, FailarmyItemModel[].class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        return (FailarmyItemModel[]) trampolineResult.result;
                    }
                }
                return new FailarmyItemModel[size];
            }
        };

        /**
         * This hook is separate from the outer class's. It governs this nested class's CREATOR and
         * Parcelable methods, and for the CREATOR the hook receives the anonymous creator as this.
         */
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21351, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (Integer) trampolineResult.result;
                }
            }
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21352, this, new Object[]{dest, flags}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return;
                }
            }
            // Must match the Parcel constructor field for field. Values are read back by position,
            // so swapping two writes shifts every later value without any error.
            dest.writeInt(this.id);
            dest.writeInt(this.contentType);
            dest.writeString(this.readCount);
            dest.writeString(this.duration);
            dest.writeString(this.title);
            dest.writeString(this.publishTime);
            dest.writeInt(this.showTime);
            dest.writeStringArray(this.cover);
        }

        FailarmyItemModel(Parcel in) {
            this.id = in.readInt();
            this.contentType = in.readInt();
            this.readCount = in.readString();
            this.duration = in.readString();
            this.title = in.readString();
            this.publishTime = in.readString();
            this.showTime = in.readInt();
            this.cover = in.createStringArray();
        }
    }

    /**
     * Reads fields in writeToParcel's order, not declaration order; for example, totalPage comes
     * second and curPage sixth.
     */
    protected VideoFailarmyModel(Parcel in) {
        this.collectionId = in.readInt();
        this.totalPage = in.readInt();
        this.prevPage = in.readInt();
        this.nextPage = in.readInt();
        this.curPosition = in.readInt();
        this.curPage = in.readInt();
        this.pageSize = in.readInt();
        this.totalCount = in.readInt();
        this.collectionName = in.readString();
        // Each entry is rebuilt through FailarmyItemModel.CREATOR. A null list written by
        // writeTypedList comes back as null.
        this.failarmyModelList = in.createTypedArrayList(FailarmyItemModel.CREATOR);
    }

    /**
     * Used by Android and by callers such as createTypedArrayList to rebuild this class from a
     * Parcel.
     */
    public static final Parcelable.Creator<VideoFailarmyModel> CREATOR = new Parcelable.Creator<VideoFailarmyModel>() {
        @Override
        public VideoFailarmyModel createFromParcel(Parcel source) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21349, this, new Object[]{source}, VideoFailarmyModel.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (VideoFailarmyModel) trampolineResult.result;
                }
            }
            return new VideoFailarmyModel(source);
        }

        @Override
        public VideoFailarmyModel[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21350, this, new Object[]{size}, VideoFailarmyModel[].class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (VideoFailarmyModel[]) trampolineResult.result;
                }
            }
            return new VideoFailarmyModel[size];
        }
    };

    /**
     * Hook for this class's CREATOR and Parcelable methods. While it is null, their own bodies
     * run.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21347, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Integer) trampolineResult.result;
            }
        }
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21348, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // Order must match the Parcel constructor exactly. Any field added here needs a read at
        // the same position there.
        dest.writeInt(this.collectionId);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.prevPage);
        dest.writeInt(this.nextPage);
        dest.writeInt(this.curPosition);
        dest.writeInt(this.curPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalCount);
        dest.writeString(this.collectionName);
        // Each entry is written with its own writeToParcel. newsItemModelList is left out.
        dest.writeTypedList(this.failarmyModelList);
    }
}
