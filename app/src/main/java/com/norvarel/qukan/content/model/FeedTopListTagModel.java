/*
 * Holds five public strings for a feed tag: icon, background color, text color, url and tag text.
 * It supports three formats: Gson through @SerializedName, the IJsonReader/IJsonWriter adapter
 * through fromJson and toJson, and Parcel through writeToParcel and the Parcel constructor. Each
 * of those methods, describeContents and both Creator factories consult a static MethodTrampoline
 * first. The plain body runs when the trampoline is absent or its result is not handled or is
 * deferred.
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

@Keep
public class FeedTopListTagModel extends AbsJsonObjectAdapter implements IJsonObjectAdapter, Parcelable {
    // Set by the hot-patch runtime; when present it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The fields are public, so callers can read and set them directly without passing through any
     * trampoline check.
     */
    @SerializedName("icon")
    public String icon;

    @SerializedName("bg_color")
    public String bgColor;

    @SerializedName("color")
    public String color;

    @SerializedName("url")
    public String url;

    @SerializedName("tag")
    public String tag;

    /**
     * Leaves every field null until fromJson or a direct assignment fills it.
     */
    public FeedTopListTagModel() {
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19596, this, new Object[0],
                    Integer.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed with Integer.valueOf so that both arguments fit the Object array passed
        // to the trampoline.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19597, this, new Object[]{dest, Integer.valueOf(flags)},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // Five strings go in a fixed order, and the Parcel constructor reads them back in the same
        // order. Swapping two lines here without the matching change there would, for example,
        // load the bg_color value into color.
        dest.writeString(this.icon);
        dest.writeString(this.bgColor);
        dest.writeString(this.color);
        dest.writeString(this.url);
        dest.writeString(this.tag);
    }

    protected FeedTopListTagModel(Parcel in) {
        this.icon = in.readString();
        this.bgColor = in.readString();
        this.color = in.readString();
        this.url = in.readString();
        this.tag = in.readString();
    }

    public static final Creator<FeedTopListTagModel> CREATOR = new Creator<FeedTopListTagModel>() {
        // Separate from the outer class's sMethodTrampoline; setting one does not set the other.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public FeedTopListTagModel createFromParcel(Parcel source) {
            return createModel(source);
        }

        @Override
        public FeedTopListTagModel[] newArray(int size) {
            return createModelArray(size);
        }

        public FeedTopListTagModel[] createModelArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19601, this,
                        new Object[]{Integer.valueOf(i)}, FeedTopListTagModel[].class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (FeedTopListTagModel[]) trampolineResult.result;
                }
            }
            return new FeedTopListTagModel[i];
        }

        public FeedTopListTagModel createModel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19600, this,
                        new Object[]{source}, FeedTopListTagModel.class);
                if (trampolineResult.handled
                        && !trampolineResult.deferred) {
                    return (FeedTopListTagModel) trampolineResult.result;
                }
            }
            return new FeedTopListTagModel(source);
        }
    };

    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19598, this, new Object[]{reader},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // Each key defaults to null, so a missing key leaves its field null rather than empty. For
        // tag, the "name" lookup is evaluated first as the default argument. For example,
        // {"tag":"hot","name":"x"} yields "hot", while {"name":"x"} yields "x".
        this.icon = reader.optString("icon", null);
        this.bgColor = reader.optString("bg_color", null);
        this.color = reader.optString("color", null);
        this.url = reader.optString("url", null);
        // The object-reader reads tag from its @SerializedName key "tag", falling back to "name".
        // toJson writes "name", so this path still round-trips on its own.
        this.tag = reader.optString("tag", reader.optString("name", null));
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19599, this, new Object[]{writer},
                    Void.TYPE);
            if (trampolineResult.handled
                    && !trampolineResult.deferred) {
                return;
            }
        }
        // Each value is handed to putOpt as it is, including null. The first four keys match the
        // ones fromJson reads.
        writer.putOpt("icon", this.icon);
        writer.putOpt("bg_color", this.bgColor);
        writer.putOpt("color", this.color);
        writer.putOpt("url", this.url);
        writer.putOpt("name", this.tag);
    }
}
