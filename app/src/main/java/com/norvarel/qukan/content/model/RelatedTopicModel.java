/*
 * Represents a related topic as an id and a name, convertible to and from a Parcel and the
 * project's JSON reader and writer. A static helper builds a list straight from an org.json
 * JSONArray. Each method, the static helper included, first offers the call to sMethodTrampoline
 * under its own id and returns result.value when the call is intercepted and not pass-through. The
 * raw JSON element kept in oriJson travels with neither the parcel nor toJson.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class RelatedTopicModel implements Parcelable, IJsonObjectAdapter {
    /**
     * Hook for the outer class's methods, including the static fromJsonArray; the CREATOR checks
     * its own separate field.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holds whatever element setOriElement was given. transient keeps it out of reflective
     * serializers that honour the modifier, and neither the parcel nor the JSON methods here carry
     * it.
     */
    private transient QkJsonElement oriJson;

    private String id;
    private String name;

    public String getId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20061, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return this.id;
    }

    public void setId(String id) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20062, this, new Object[]{id}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.id = id;
    }

    public String getName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20063, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return this.name;
    }

    public void setName(String name) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20064, this, new Object[]{name}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.name = name;
    }

    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20065, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (Integer) result.value;
            }
        }

        return 0;
    }

    /**
     * Writes id and then name; the Parcel constructor must read them back in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20066, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Raw-typed Creator: the framework-facing methods return Object and Object[] and forward to
     * the typed helpers, which hold the hook check.
     */
    public static final Creator<RelatedTopicModel> CREATOR = new Creator() {
        // Separate from RelatedTopicModel.sMethodTrampoline; setting one does not set the other.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public Object createFromParcel(Parcel source) {
            return createModelFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createModelArray(size);
        }

        public RelatedTopicModel createModelFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20072, this, new Object[]{source}, RelatedTopicModel.class);
                if (result.intercepted && !result.passThrough) {
                    return (RelatedTopicModel) result.value;
                }
            }

            return new RelatedTopicModel(source);
        }

        public RelatedTopicModel[] createModelArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 20073, this, new Object[]{new Integer(size)}, RelatedTopicModel[].class);
                if (result.intercepted && !result.passThrough) {
                    return (RelatedTopicModel[]) result.value;
                }
            }

            return new RelatedTopicModel[size];
        }

    };

    public RelatedTopicModel() {
    }

    /**
     * Used by fromJsonArray; stores both values exactly as passed, null included.
     */
    public RelatedTopicModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected RelatedTopicModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Without interception it always returns a new list, empty for a null or empty array. Entries
     * that are not JSON objects are skipped. A missing key becomes an empty string, because
     * org.json's one-argument optString defaults that way, whereas fromJson leaves null. Example:
     * [{"id":"5","name":"a"}, 3, {"name":"b"}] yields ("5","a") and (empty id, "b").
     */
    public static List<RelatedTopicModel> fromJsonArray(JSONArray arry) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Being static, it passes null in place of the receiver and a different first argument
            // from the instance methods.
            TrampolineResult result = trampoline.invoke(9, 20067, null, new Object[]{arry}, List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.value;
            }
        }

        ArrayList models = new ArrayList();
        if (arry != null && arry.length() != 0) {
            for (int i = 0; i < arry.length(); ++i) {
                JSONObject topicObj = arry.optJSONObject(i);
                if (topicObj != null) {
                    String id = topicObj.optString("id");
                    String name = topicObj.optString("name");
                    models.add(new RelatedTopicModel(id, name));
                }
            }

            return models;
        } else {
            return models;
        }
    }

    public QkJsonElement getOriElement() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20068, this, new Object[0], QkJsonElement.class);
            if (result.intercepted && !result.passThrough) {
                return (QkJsonElement) result.value;
            }
        }

        return this.oriJson;
    }

    public void setOriElement(QkJsonElement qkJsonElement) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20069, this, new Object[]{qkJsonElement}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.oriJson = qkJsonElement;
    }

    /**
     * A missing key sets id or name to null, overwriting any earlier value.
     */
    public void fromJson(IJsonReader iJsonReader) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20070, this, new Object[]{iJsonReader}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.id = iJsonReader.optString("id", null);
        this.name = iJsonReader.optString("name", null);
    }

    /**
     * Writes only id and name; oriJson is not included.
     */
    public void toJson(IJsonWriter iJsonWriter) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 20071, this, new Object[]{iJsonWriter}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        iJsonWriter.putOpt("id", this.id);
        iJsonWriter.putOpt("name", this.name);
    }
}
