/*
 * Holds one video stream variant as four strings (bitrate, url, size, intsize) and carries them
 * through three formats. Android Parcel uses writeToParcel and the Parcel constructor, and the
 * project's JSON reader and writer use fromJson and toJson. Gson and Java serialization work
 * through the annotated public fields. Each method declared on the model, other than its
 * constructors, first offers the call to the static sMethodTrampoline and returns early when the
 * call is intercepted without error.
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
public class VideoInfoModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {

    public static MethodTrampoline sMethodTrampoline;


    private static final long serialVersionUID = -4194022301219551983L;

    @SerializedName("bitrate")
    public String bitrate;
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public String size;
    @SerializedName("intsize")
    public String intSize;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20196, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        // The four strings go out in a fixed order that the Parcel constructor reads back in the
        // same order; adding a field means changing both together, or every later field shifts.
        dest.writeString(bitrate);
        dest.writeString(url);
        dest.writeString(size);
        dest.writeString(intSize);
    }

    public VideoInfoModel() {
    }

    /**
     * Reads the four strings in writeToParcel's order; a null written by writeString reads back as
     * null.
     */
    protected VideoInfoModel(Parcel in) {
        bitrate = in.readString();
        url = in.readString();
        size = in.readString();
        intSize = in.readString();
    }


    /**
     * Raw Creator type, so createFromParcel and newArray return Object and delegate to typed
     * helpers that the trampoline can intercept.
     */
    public static final Creator<VideoInfoModel> CREATOR = new Creator() {

        public VideoInfoModel readFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                // Inside this anonymous class, this is the Creator instance, not a VideoInfoModel,
                // so the trampoline receives the Creator.
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 20199, this, new Object[]{source}, VideoInfoModel.class);
                if(invoke.isIntercepted && !invoke.isError){
                    return  (VideoInfoModel) invoke.value;
                }
            }
            return new VideoInfoModel(source);
        }

        public VideoInfoModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 20200, this, new Object[]{size}, VideoInfoModel[].class);
                if(invoke.isIntercepted && !invoke.isError){
                    return  (VideoInfoModel[]) invoke.value;
                }
            }
            // Returns an array of the requested length with every slot null, ready for the caller
            // to fill.
            return new VideoInfoModel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }


    };

    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20197, this, new Object[]{reader}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        // Keys match the @SerializedName values, so Gson and this reader agree on the JSON shape;
        // null is passed as the default for each.
        bitrate = reader.optString("bitrate", null);
        url = reader.optString("url", null);
        size = reader.optString("size", null);
        intSize = reader.optString("intsize", null);
    }

    @Override
    public void toJson(IJsonWriter outJson) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20198, this, new Object[]{outJson}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        // Writes the same four keys that fromJson reads, so toJson output can be read back by
        // fromJson.
        outJson.putOpt("bitrate", bitrate);
        outJson.putOpt("url", url);
        outJson.putOpt("size", size);
        outJson.putOpt("intsize", intSize);
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20195, this, new Object[0], Integer.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return  ((Integer)invoke.value).intValue();
            }
        }
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
