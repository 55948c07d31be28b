/*
 * Holds one live item of a short-video feed: a title, a subtitle, a high-quality flag and a nested
 * ContentModel, which in turn wraps an agreement string and a RoomData carrying an audience count.
 * Each of the three classes can be filled from JSON through fromJson and written back through
 * toJson. Each can also be flattened to an Android Parcel and rebuilt through its CREATOR and
 * Parcel constructor, with read and write orders kept in step. Every method first checks its
 * class's static sMethodTrampoline; when that is set, the call is offered to it, and the normal
 * body still runs unless the result is intercepted without superCalled.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;

@Keep
public class ShortVideoFeedLiveModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {
    /**
     * Belongs to this class alone, since the nested classes and each CREATOR declare their own
     * field; while it is null, every method here runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("is_high_quality")
    public boolean highQuality;
    @SerializedName("content")
    public ContentModel contentModel;

    public ShortVideoFeedLiveModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: title, subTitle, one byte for
     * highQuality, then contentModel. A change to one order must be made to the other, or later
     * fields read the wrong bytes.
     */
    protected ShortVideoFeedLiveModel(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        highQuality = in.readByte() != 0;
        // ContentModel's class loader is passed so readParcelable can load the class recorded in
        // the Parcel.
        contentModel = in.readParcelable(ContentModel.class.getClassLoader());
    }

    /**
     * A missing key falls back to null for title and subTitle and to false for highQuality;
     * contentModel is whatever optObject yields for "content".
     */
    @Override
    public void fromJson(IJsonReader reader) {
        if(sMethodTrampoline !=null){
            // Hands the trampoline this instance and the reader; an intercepted result without
            // superCalled ends the method here, otherwise the parsing below runs as usual.
            TrampolineResult result = sMethodTrampoline.invoke(1,20152,this,new Object[]{reader},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        contentModel = reader.optObject("content", ContentModel.class);
        title = reader.optString("title", null);
        subTitle = reader.optString("sub_title", null);
        highQuality = reader.optBoolean("is_high_quality", false);
    }

    /**
     * Writes the same four keys fromJson reads; the false passed with is_high_quality matches the
     * fallback fromJson uses for that key.
     */
    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20153,this,new Object[]{writer},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        writer.putOpt("content", contentModel);
        writer.putOpt("title", title);
        writer.putOpt("sub_title", subTitle);
        writer.putOpt("is_high_quality", highQuality, false);
    }

    @Override
    public int describeContents() {
        if(sMethodTrampoline !=null){
            // An intercepted result supplies the int directly, so result.value must then hold an
            // Integer or the cast to int fails.
            TrampolineResult result = sMethodTrampoline.invoke(1,20154,this,new Object[0],Integer.TYPE);
            if (result.intercepted && !result.superCalled){
                return (int)result.value;
            }
        }
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20155,this,new Object[]{dest, flags},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        dest.writeString(title);
        dest.writeString(subTitle);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (highQuality ? 1 : 0));
        // flags is passed down so ContentModel writes itself under the same write flags.
        dest.writeParcelable(contentModel, flags);
    }

    /**
     * The Parcel machinery finds this field to rebuild instances; createFromParcel defers to the
     * Parcel constructor, which depends on writeToParcel's field order.
     */
    public static final Creator<ShortVideoFeedLiveModel> CREATOR = new Creator<ShortVideoFeedLiveModel>() {
        // This anonymous Creator keeps its own trampoline field, separate from the outer class's,
        // so routing both paths needs both fields set.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ShortVideoFeedLiveModel createFromParcel(Parcel source) {
            if(sMethodTrampoline !=null){
                TrampolineResult result= sMethodTrampoline.invoke(1,20156,this,new Object[]{source},ShortVideoFeedLiveModel.class);
                if (result.intercepted &&!result.superCalled){
                    return (ShortVideoFeedLiveModel)result.value;
                }
            }
            return new ShortVideoFeedLiveModel(source);
        }

        @Override
        public ShortVideoFeedLiveModel[] newArray(int size) {
            if(sMethodTrampoline !=null){
                TrampolineResult result= sMethodTrampoline.invoke(1,20157,this,new Object[]{size},ShortVideoFeedLiveModel[].class);
                if (result.intercepted &&!result.superCalled){
                    return (ShortVideoFeedLiveModel[])result.value;
                }
            }
            // Returns an array of size null slots for the caller to fill.
            return new ShortVideoFeedLiveModel[size];
        }
    };

    public static class ContentModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Reads roomData before agreement, matching writeToParcel, even though the fields are
         * declared the other way round further down.
         */
        protected ContentModel(Parcel in) {
            roomData = in.readParcelable(RoomData.class.getClassLoader());
            agreement = in.readString();
        }

        public ContentModel() {

        }

        @Override
        public void fromJson(IJsonReader r) {
            if(sMethodTrampoline !=null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20158,this,new Object[]{r},Void.TYPE);
                if (result.intercepted && !result.superCalled){
                    return;
                }
            }
            // Only agreement and roomData are read, under the same keys toJson writes.
            agreement = r.optString("agreement", null);
            roomData = r.optObject("roomData", RoomData.class);
        }

        @Override
        public void toJson(IJsonWriter w) throws IOException {
            if(sMethodTrampoline !=null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20159,this,new Object[]{w},Void.TYPE);
                if (result.intercepted && !result.superCalled){
                    return;
                }
            }
            w.putOpt("agreement", agreement);
            w.putOpt("roomData", roomData);
        }

        /**
         * Wraps a single audience count, which is the only field carried through both JSON and
         * Parcel.
         */
        public static class RoomData extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
            public static MethodTrampoline sMethodTrampoline;
            @SerializedName("audienceNum")
            public int audienceNum;

            protected RoomData(Parcel in) {
                // One int is the whole parceled form, mirroring writeToParcel.
                audienceNum = in.readInt();
            }

            public RoomData() {

            }

            @Override
            public int describeContents() {
                if(sMethodTrampoline !=null){
                    TrampolineResult result = sMethodTrampoline.invoke(1,20165,this,new Object[0],Integer.TYPE);
                    if (result.intercepted && !result.superCalled){
                        return (int)result.value;
                    }
                }
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if(sMethodTrampoline !=null){
                    TrampolineResult result = sMethodTrampoline.invoke(1,20164,this,new Object[]{dest, flags},Void.TYPE);
                    if (result.intercepted && !result.superCalled){
                        return;
                    }
                }
                dest.writeInt(audienceNum);
            }

            @Override
            public void fromJson(IJsonReader r) {
                if(sMethodTrampoline !=null){
                    TrampolineResult result = sMethodTrampoline.invoke(1,20166,this,new Object[]{r},Void.TYPE);
                    if (result.intercepted && !result.superCalled){
                        return;
                    }
                }
                // A missing audienceNum gives 0, the same value toJson passes alongside it.
                audienceNum = r.optInt("audienceNum", 0);
            }

            @Override
            public void toJson(IJsonWriter w) throws IOException {
                if(sMethodTrampoline !=null){
                    TrampolineResult result = sMethodTrampoline.invoke(1,20167,this,new Object[]{w},Void.TYPE);
                    if (result.intercepted && !result.superCalled){
                        return;
                    }
                }
                w.putOpt("audienceNum", audienceNum, 0);
            }

            public static final Creator<RoomData> CREATOR = new Creator<RoomData>() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public RoomData createFromParcel(Parcel source) {
                    if(sMethodTrampoline !=null){
                        TrampolineResult result= sMethodTrampoline.invoke(1,20168,this,new Object[]{source},RoomData.class);
                        if (result.intercepted &&!result.superCalled){
                            return (RoomData)result.value;
                        }
                    }
                    return new RoomData(source);
                }

                @Override
                public RoomData[] newArray(int size) {
                    if(sMethodTrampoline !=null){
                        TrampolineResult result= sMethodTrampoline.invoke(1,20169,this,new Object[]{size},RoomData[].class);
                        if (result.intercepted &&!result.superCalled){
                            return (RoomData[])result.value;
                        }
                    }
                    return new RoomData[size];
                }
            };
        }

        /**
         * Declared after the nested class but used by the methods above and below; in the Parcel,
         * roomData comes before agreement.
         */
        public String agreement;
        public RoomData roomData;

        @Override
        public int describeContents() {
            if(sMethodTrampoline !=null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20161,this,new Object[0],Integer.TYPE);
                if (result.intercepted && !result.superCalled){
                    return (int)result.value;
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(sMethodTrampoline !=null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20160,this,new Object[]{dest, flags},Void.TYPE);
                if (result.intercepted && !result.superCalled){
                    return;
                }
            }
            // roomData goes first and agreement second; the Parcel constructor reads them in that
            // order.
            dest.writeParcelable(roomData, flags);
            dest.writeString(agreement);
        }

        /**
         * The outer class's readParcelable call reaches ContentModel through this field and the
         * protected Parcel constructor.
         */
        public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ContentModel createFromParcel(Parcel source) {
                if(sMethodTrampoline !=null){
                    TrampolineResult result= sMethodTrampoline.invoke(1,20162,this,new Object[]{source},ContentModel.class);
                    if (result.intercepted &&!result.superCalled){
                        return (ContentModel)result.value;
                    }
                }
                return new ContentModel(source);
            }

            @Override
            public ContentModel[] newArray(int size) {
                if(sMethodTrampoline !=null){
                    TrampolineResult result= sMethodTrampoline.invoke(1,20163,this,new Object[]{size},ContentModel[].class);
                    if (result.intercepted &&!result.superCalled){
                        return (ContentModel[])result.value;
                    }
                }
                return new ContentModel[size];
            }
        };
    }
}
