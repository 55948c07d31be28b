/*
 * Groups a list of NewsItemModel small-video entries with a host id and a section title,
 * convertible to and from JSON and to and from an Android Parcel. fromJson and toJson use the same
 * three keys. writeToParcel and the Parcel constructor share one field order, and the CREATOR
 * rebuilds instances through that constructor. Each method first offers the call to the static
 * sMethodTrampoline when it is set, and returns early only if the result is intercepted without
 * superCalled.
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
import java.util.List;

@Keep
public class SmallVideoDataModel extends AbsJsonObjectAdapter implements Parcelable,IJsonObjectAdapter{
    /**
     * Shared by all instances; the CREATOR below has its own separate field.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final long serialVersionUID = -9143073946942480938L;
    @SerializedName("host_id")
    public String hostId;
    @SerializedName("small_video_list")
    public List<NewsItemModel> smallVideoList;
    @SerializedName("small_video_title")
    public String smallVideoTitle;

    public SmallVideoDataModel() {
    }

    @Override
    public void fromJson(IJsonReader r) {
        if(sMethodTrampoline != null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20172,this,new Object[]{r},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        hostId = r.optString("host_id", null);
        // The reader builds each list element as a NewsItemModel.
        smallVideoList = r.optList("small_video_list", NewsItemModel.class);
        smallVideoTitle = r.optString("small_video_title", null);
    }

    @Override
    public void toJson(IJsonWriter w) throws IOException {
        if(sMethodTrampoline != null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20173,this,new Object[]{w},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        w.putOpt("host_id", hostId);
        // Passes the whole list under the key that fromJson reads back with optList.
        w.putOpt("small_video_list", smallVideoList);
        w.putOpt("small_video_title", smallVideoTitle);
    }

    /**
     * Reads in writeToParcel's order: hostId, the typed list, then the title. A null list written by
     * writeTypedList reads back as null.
     */
    protected SmallVideoDataModel(Parcel in) {
        hostId = in.readString();
        smallVideoList = in.createTypedArrayList(NewsItemModel.CREATOR);
        smallVideoTitle = in.readString();
    }

    @Override
    public int describeContents() {
        if(sMethodTrampoline != null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20170,this,new Object[0],Integer.TYPE);
            if (result.intercepted && !result.superCalled){
                // An intercepted result must carry an Integer in value, or the cast to int fails.
                return (int)result.value;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline != null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20171,this,new Object[]{dest, flags},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        dest.writeString(hostId);
        // writeTypedList writes a length and then each NewsItemModel's own writeToParcel output;
        // createTypedArrayList with NewsItemModel.CREATOR in the constructor reads that back.
        dest.writeTypedList(smallVideoList);
        dest.writeString(smallVideoTitle);
    }

    public static final Creator<SmallVideoDataModel> CREATOR = new Creator<SmallVideoDataModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public SmallVideoDataModel createFromParcel(Parcel source) {
            if(sMethodTrampoline != null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20174,this,new Object[]{source},SmallVideoDataModel.class);
                if (result.intercepted && !result.superCalled){
                    return (SmallVideoDataModel)result.value;
                }
            }
            // Rebuilds through the protected Parcel constructor, so the read order there governs.
            return new SmallVideoDataModel(source);
        }

        @Override
        public SmallVideoDataModel[] newArray(int size) {
            if(sMethodTrampoline != null){
                TrampolineResult result = sMethodTrampoline.invoke(1,20175,this,new Object[]{size},SmallVideoDataModel[].class);
                if (result.intercepted && !result.superCalled){
                    return (SmallVideoDataModel[])result.value;
                }
            }
            return new SmallVideoDataModel[size];
        }
    };
}
