/*
 * Describes a video's playable streams: a duration string, three standard variants (hd, ld, sd),
 * two alternate variants (hhd, hld) used when h265_switch is true, a preload flag and a default
 * format name. optQuality is the selection entry point; it picks a variant pair from h265_switch
 * and hands it to quality, which maps the requested format name to a variant with a non-empty url
 * or returns null. The Parcel, JSON and Java serialization paths follow VideoInfoModel and nest
 * those variants. Each method of the model other than its constructors first offers the call to
 * the static sMethodTrampoline.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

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
public class VideoModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {

    public static MethodTrampoline sMethodTrampoline;


    private static final long serialVersionUID = 3208636242390862368L;
    @SerializedName("duration")
    public String duration;

    @SerializedName("hd")
    public VideoInfoModel hd;
    @SerializedName("ld")
    public VideoInfoModel ld;
    @SerializedName("sd")
    public VideoInfoModel sd;

    /**
     * Parcelled as an int and read from JSON with a default of 0; no method here interprets its
     * value.
     */
    @SerializedName("is_preload")
    public int isPreload;

    /**
     * Being transient, Java serialization and Gson skip it, and writeToParcel and toJson leave it
     * out, so any copy made through those paths starts with false.
     */
    public transient boolean isNeedPreload;

    /**
     * These are the only two format names quality recognizes; any other string, including sd or
     * null, yields no variant.
     */
    public final static String FORMAT_HD = "hd";
    public final static String FORMAT_LD = "ld";
    /**
     * Read and written by the serialization methods, but optQuality never consults it; callers
     * pass the format themselves.
     */
    @SerializedName("default_format")
    public String defaultFormat;
    @SerializedName("hhd")
    public VideoInfoModel hhd;
    @SerializedName("hld")
    public VideoInfoModel hld;
    /**
     * When true, optQuality chooses between hhd and hld instead of hd and ld; in a parcel it is
     * stored as one byte.
     */
    @SerializedName("h265_switch")
    public boolean h265_switch;


    /**
     * Passes null as the common fallback, so the result is null whenever quality finds no usable
     * variant; sd is never considered.
     */
    public VideoInfoModel optQuality(String quality) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20201, this, new Object[]{quality}, VideoInfoModel.class);
            if(invoke.isIntercepted && !invoke.isError){
                return  (VideoInfoModel) invoke.value;
            }
        }
        if(h265_switch){
            return quality(quality, hhd, hld, null);
        }
        return quality(quality, hd, ld, null);
    }

    /**
     * Crosses to the other side only when the requested variant is null, not when it merely has an
     * empty url. For example, hd with high having url "" and low having url "x" returns common,
     * while hd with high null and low having url "x" returns low. The ld case mirrors this with
     * high and low swapped.
     */
    private VideoInfoModel quality(String quality, VideoInfoModel high, VideoInfoModel low, VideoInfoModel common) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 20202, this, new Object[]{quality, high, low, common}, VideoInfoModel.class);
            if(invoke.isIntercepted && !invoke.isError){
                return (VideoInfoModel) invoke.value;
            }
        }
        if (TextUtils.equals(FORMAT_HD, quality)) {
            if (high != null) {
                if (!TextUtils.isEmpty(high.url)) {
                    return high;
                }
            } else if (low != null && !TextUtils.isEmpty(low.url)) {
                return low;
            }
        } else if (TextUtils.equals(FORMAT_LD, quality)) {
            if (low == null) {
                if (high != null && !TextUtils.isEmpty(high.url)) {
                    return high;
                }
            } else if (!TextUtils.isEmpty(low.url)) {
                return low;
            }
        }
        //保底操作
        return common;
    }


    public VideoInfoModel getHd() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20203, this, new Object[0], VideoInfoModel.class);
            if(invoke.isIntercepted && !invoke.isError){
                return   (VideoInfoModel) invoke.value;
            }
        }
        return hd;
    }

    public VideoInfoModel getLd() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20204, this, new Object[0], VideoInfoModel.class);
            if(invoke.isIntercepted && !invoke.isError){
                return  (VideoInfoModel) invoke.value;
            }
        }
        return ld;
    }

    public VideoInfoModel getSd() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20205, this, new Object[0], VideoInfoModel.class);
            if(invoke.isIntercepted && !invoke.isError){
                return  (VideoInfoModel) invoke.value;
            }
        }
        return sd;
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20206, this, new Object[0], Integer.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return ((Integer)invoke.value).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20207, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        // Order here must match the Parcel constructor exactly: duration, hd, ld, sd, isPreload,
        // defaultFormat, hhd, hld, then h265_switch as one byte.
        dest.writeString(this.duration);
        // writeParcelable records each variant's class name before its data and writes a null
        // marker for a null variant, so absent variants come back as null.
        dest.writeParcelable(this.hd, flags);
        dest.writeParcelable(this.ld, flags);
        dest.writeParcelable(this.sd, flags);
        dest.writeInt(this.isPreload);
        dest.writeString(this.defaultFormat);
        dest.writeParcelable(this.hhd, flags);
        dest.writeParcelable(this.hld, flags);
        // Encoded as 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.h265_switch ? (byte) 1 : (byte) 0);
    }

    public VideoModel() {
    }

    protected VideoModel(Parcel in) {
        this.duration = in.readString();
        // VideoInfoModel's class loader is passed so the nested class named in the parcel can be
        // resolved and its CREATOR used.
        this.hd = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.ld = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.sd = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.isPreload = in.readInt();
        this.defaultFormat = in.readString();
        this.hhd = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.hld = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.h265_switch = in.readByte() != 0;
    }

    /**
     * Uses the same raw Creator pattern as VideoInfoModel: the Object-returning overrides delegate
     * to typed methods, and this inside them is the Creator.
     */
    public static final Creator<VideoModel> CREATOR = new Creator() {

        public VideoModel readFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 20210, this, new Object[]{source}, VideoModel.class);
                if(invoke.isIntercepted && !invoke.isError){
                    return   (VideoModel) invoke.value;
                }
            }
            return new VideoModel(source);
        }

        public VideoModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 20211, this, new Object[]{size}, VideoModel[].class);
                if(invoke.isIntercepted && !invoke.isError){
                    return  (VideoModel[]) invoke.value;
                }
            }
            return new VideoModel[size];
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
    public void fromJson(IJsonReader jsonReader) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20208, this, new Object[]{jsonReader}, Void.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        duration = jsonReader.optString("duration", null);
        // optObject builds a nested VideoInfoModel through the reader, with the class argument
        // naming the type to create.
        hd = jsonReader.optObject("hd", VideoInfoModel.class);
        ld = jsonReader.optObject("ld", VideoInfoModel.class);
        sd = jsonReader.optObject("sd", VideoInfoModel.class);
        isPreload = jsonReader.optInt("is_preload", 0);
        defaultFormat = jsonReader.optString("default_format", null);
        hhd = jsonReader.optObject("hhd",VideoInfoModel.class);
        hld = jsonReader.optObject("hld",VideoInfoModel.class);
        h265_switch = jsonReader.optBoolean("h265_switch",false);
    }

    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20209, this, new Object[]{jsonWriter}, Void.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        // Writes the same nine keys that fromJson reads, so toJson output can be read back by
        // fromJson; the extra argument on the is_preload and h265_switch calls equals the fromJson
        // default for that key.
        jsonWriter.putOpt("duration", duration);
        jsonWriter.putOpt("hd", hd);
        jsonWriter.putOpt("ld", ld);
        jsonWriter.putOpt("sd", sd);
        jsonWriter.putOpt("hhd", hhd);
        jsonWriter.putOpt("hld", hld);
        jsonWriter.putOpt("is_preload", isPreload, 0);
        jsonWriter.putOpt("default_format", defaultFormat);
        jsonWriter.putOpt("h265_switch", h265_switch,false);
    }
}
