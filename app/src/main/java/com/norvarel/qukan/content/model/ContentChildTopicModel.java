/*
 * Holds one child topic's six string fields and converts them both ways, to and from JSON through
 * the project's reader and writer interfaces and to and from an Android Parcel. Each overridden
 * method first offers the call to the static sMethodTrampoline hook. When the hook reports the
 * call handled without a super call, its value is returned and the normal body is skipped. The raw
 * JSON element is kept apart through getOriElement and setOriElement and does not travel through
 * the Parcel.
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

public class ContentChildTopicModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
    // Hot-patch hook; when set, it may take over any method below
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set only through setOriElement; fromJson never assigns it and the Parcel constructor does
     * not restore it, so a copy rebuilt from a Parcel has it null.
     */
    private QkJsonElement oriJson;

    /**
     * All six fields are public Strings. The member and content counts are kept as text, exactly
     * as the reader returns them.
     */
    public String topic_id;
    public String topic_member_count;
    public String topic_content_count;
    public String topic_title;
    public String topic_icon;
    public String topic_url;


    public ContentChildTopicModel() {
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            // The hook gets a per-method id, the receiver, the boxed arguments and the expected
            // return type. If it runs with handled set but superCalled also set, the body below
            // still runs. Its value is unboxed here, so a handled result must be a non-null
            // Integer.
            TrampolineResult result = sMethodTrampoline.invoke(1, 19425, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.superCalled) {
                return ((Integer) result.value).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19426, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // The write order must match the read order in the Parcel constructor field for field.
        // Swapping two lines would load each value into the wrong field.
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_member_count);
        dest.writeString(this.topic_content_count);
        dest.writeString(this.topic_title);
        dest.writeString(this.topic_icon);
        dest.writeString(this.topic_url);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them. It consults no hook, so only
     * CREATOR's own hook can replace unparceling.
     */
    protected ContentChildTopicModel(Parcel in) {
        this.topic_id = in.readString();
        this.topic_member_count = in.readString();
        this.topic_content_count = in.readString();
        this.topic_title = in.readString();
        this.topic_icon = in.readString();
        this.topic_url = in.readString();
    }

    /**
     * Android calls this to rebuild instances and arrays from a Parcel. Its sMethodTrampoline is a
     * separate field from the outer class's hook, so setting one does not affect the other.
     */
    public static final Creator<ContentChildTopicModel> CREATOR = new Creator<ContentChildTopicModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public ContentChildTopicModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19431, this, new Object[]{source}, ContentChildTopicModel.class);
                if (result.handled && !result.superCalled) {
                    return (ContentChildTopicModel) result.value;
                }
            }
            return new ContentChildTopicModel(source);
        }

        @Override
        public ContentChildTopicModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19432, this, new Object[]{new Integer(size)}, ContentChildTopicModel[].class);
                if (result.handled && !result.superCalled) {
                    return (ContentChildTopicModel[]) result.value;
                }
            }
            return new ContentChildTopicModel[size];
        }
    };

    @Override
    public QkJsonElement getOriElement() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19427, this, new Object[0], QkJsonElement.class);
            if (result.handled && !result.superCalled) {
                return (QkJsonElement) result.value;
            }
        }
        return oriJson;
    }

    @Override
    public void setOriElement(QkJsonElement json) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19428, this, new Object[]{json}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        this.oriJson = json;
    }

    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19429, this, new Object[]{reader}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // Each key missing from the input leaves its field null, because null is the default
        // passed to optString.
        this.topic_id = reader.optString("topic_id", null);
        this.topic_member_count = reader.optString("topic_member_count", null);
        this.topic_content_count = reader.optString("topic_content_count", null);
        this.topic_title = reader.optString("topic_title", null);
        this.topic_icon = reader.optString("topic_icon", null);
        this.topic_url = reader.optString("topic_url", null);
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19430, this, new Object[]{writer}, Void.TYPE);
            if (result.handled && !result.superCalled) {
                return;
            }
        }
        // Uses the same six keys fromJson reads, so output from toJson can be read back into an
        // equal set of fields.
        writer.putOpt("topic_id", this.topic_id);
        writer.putOpt("topic_member_count", this.topic_member_count);
        writer.putOpt("topic_content_count", this.topic_content_count);
        writer.putOpt("topic_title", this.topic_title);
        writer.putOpt("topic_icon", this.topic_icon);
        writer.putOpt("topic_url", this.topic_url);
    }
}
