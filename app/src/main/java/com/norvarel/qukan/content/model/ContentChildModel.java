/*
 * Models one child entry of a content item: a type string plus optional live and topic objects. It
 * can be filled from, and written to, the app's own JSON reader and writer, and passed between
 * components as a Parcelable. The raw JSON element kept by setOriElement takes part in neither
 * path. Every method, including those of CREATOR, first asks a static sMethodTrampoline and
 * returns the hook's result when it is handled and not skipped.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

public class ContentChildModel extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
    public static MethodTrampoline sMethodTrampoline;

    public NewsItemModel.LiveContent live_info;
    public String type;
    public ContentChildTopicModel topic_info;
    /**
     * Raw source element. It is not written to the Parcel or by toJson, so it is null again after
     * unparcelling.
     */
    private QkJsonElement oriJson;

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19417, this, new Object[]{}, int.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (int) trampolineResult.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19418, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // The field order live_info, type, topic_info must match the Parcel constructor, which
        // reads by position.
        dest.writeParcelable(this.live_info, flags);
        dest.writeString(this.type);
        dest.writeParcelable(this.topic_info, flags);
    }

    public ContentChildModel() {
    }

    /**
     * Reads the three fields back in write order, passing each nested type's class loader so
     * readParcelable can find its CREATOR.
     */
    protected ContentChildModel(Parcel in) {
        this.live_info = in.readParcelable(NewsItemModel.LiveContent.class.getClassLoader());
        this.type = in.readString();
        this.topic_info = in.readParcelable(ContentChildTopicModel.class.getClassLoader());
    }

    /**
     * Its own static sMethodTrampoline is separate from the outer class's, so each must be set on
     * its own.
     */
    public static final Creator<ContentChildModel> CREATOR = new Creator<ContentChildModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ContentChildModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19423, this, new Object[]{source}, ContentChildModel.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (ContentChildModel) trampolineResult.result;
                }
            }
            return new ContentChildModel(source);
        }

        @Override
        public ContentChildModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19424, this, new Object[]{size}, ContentChildModel[].class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (ContentChildModel[]) trampolineResult.result;
                }
            }
            return new ContentChildModel[size];
        }
    };

    /**
     * 获取原始的返回结果
     */
    @Override
    public QkJsonElement getOriElement() {
        // Returns whatever setOriElement last stored, or null if nothing was set on this instance.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19419, this, new Object[]{}, QkJsonElement.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (QkJsonElement) trampolineResult.result;
            }
        }
        return oriJson;
    }

    @Override
    public void setOriElement(QkJsonElement element) {
        if (sMethodTrampoline != null) {
            // The hook sees the element first; a handled result leaves oriJson unchanged.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19420, this, new Object[]{element}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        this.oriJson = element;
    }

    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19421, this, new Object[]{reader}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // The null default below makes a missing type key leave type null rather than empty.
        // live_info and topic_info are built by the reader as their own model types.
        live_info = reader.optObject("live_info", NewsItemModel.LiveContent.class);
        type = reader.optString("type", null);
        topic_info = reader.optObject("topic_info", ContentChildTopicModel.class);
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19422, this, new Object[]{writer}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // Writes the same three keys that fromJson reads, so a written object can be read back;
        // oriJson is left out.
        writer.putOpt("live_info", live_info);
        writer.putOpt("type", type);
        writer.putOpt("topic_info", topic_info);
    }
}
