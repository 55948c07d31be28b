/*
 * Holds one interest entry (a numeric id, a name and a selection flag) and moves it between JSON
 * adapters, org.json arrays and Android parcels. Every method first asks the class-wide
 * sMethodTrampoline, and only a result that is handled and not passThrough replaces the method;
 * otherwise the normal body runs. The parcel path carries id, name and isSelected in a fixed order
 * and is made up of writeToParcel, the Parcel constructor and CREATOR. fromJson and toJson go
 * through the reader and writer interfaces, while fromJsonArray builds fresh models from raw
 * org.json data. The stored original JSON element is kept apart and takes part in neither path.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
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
public class InterestModel implements Parcelable, IJsonObjectAdapter {

    public static final long CHANGE_TAB_ID = 1000;

    // Hot-patch hook; when set and handling a call, it replaces the method body.
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * Not set by fromJsonArray, so models built there stay unselected until setSelected is called.
     * fromJson and the Parcel constructor do restore it.
     */
    private boolean isSelected = false;

    /**
     * Set only through setOriElement. It is neither parcelled nor written by toJson, so a model
     * rebuilt from either path comes back with it null.
     */
    private QkJsonElement oriJson;

    public InterestModel() {
    }

    public InterestModel(long id) {
        this.id = id;
    }

    public InterestModel(long id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: long id, string name, then one
     * byte where any non-zero value means selected. Changing either side alone shifts every later
     * read.
     */
    protected InterestModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<InterestModel> CREATOR = new Creator<InterestModel>() {
        // The Creator consults its own field, not InterestModel.sMethodTrampoline, so setting the
        // outer hook does not reach parcel creation or array allocation.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public InterestModel createFromParcel(Parcel in) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 19704, this, new Object[]{in}, InterestModel.class);
                if (result.handled && !result.passThrough) {
                    return (InterestModel) result.value;
                }
            }

            return new InterestModel(in);
        }

        @Override
        public InterestModel[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // The size is boxed because the hook takes its arguments as an Object array; a
                // handled result must be an InterestModel array or the cast below throws.
                TrampolineResult result = trampoline.invoke(1, 19705, this, new Object[]{new Integer(size)}, InterestModel[].class);
                if (result.handled && !result.passThrough) {
                    return (InterestModel[]) result.value;
                }
            }

            return new InterestModel[size];
        }
    };

    public long getId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // A handled result must carry a non-null Long, since the cast and the unboxing on
            // return throw otherwise.
            TrampolineResult result = trampoline.invoke(1, 19691, this, new Object[]{}, Long.TYPE);
            if (result.handled && !result.passThrough) {
                return (Long) result.value;
            }
        }

        return id;
    }

    public void setId(long id) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19692, this, new Object[]{new Long(id)}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        this.id = id;
    }

    public String getName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19693, this, new Object[]{}, String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }

        return name;
    }

    public void setName(String name) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19694, this, new Object[]{name}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        this.name = name;
    }

    public boolean isSelected() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19695, this, new Object[]{}, Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                // The value is cast straight to boolean, so a null or non-Boolean result throws
                // here instead of falling back to the field.
                return (boolean) result.value;
            }
        }

        return isSelected;
    }

    public void setSelected(boolean selected) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19696, this, new Object[]{new Boolean(selected)}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        isSelected = selected;
    }

    /**
     * Returns a new empty list, never null, for a null or empty array. Entries that are not JSON
     * objects are skipped, so an array holding an object with id 5 followed by the number 3 yields
     * one model with id 5. The hook gets null as its instance because the method is static.
     */
    public static List<InterestModel> fromJsonArray(JSONArray array) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 19697, null , new Object[]{array}, List.class);
            if (result.handled && !result.passThrough) {
                return (List) result.value;
            }
        }

        List<InterestModel> models = new ArrayList<>();
        if (array == null || array.length() == 0)  {
            return models;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null)  {
                continue;
            }

            InterestModel model = new InterestModel();
            // Read as a long; a missing id becomes 0.
            model.id = object.optLong("id");
            // org.json's optString gives an empty string for a missing key, unlike fromJson, which
            // leaves name null in that case.
            model.name = object.optString("name");
            models.add(model);
        }

        return models;
    }

    @Override
    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19698, this, new Object[]{}, Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return ((Integer) result.value).intValue();
            }
        }

        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19699, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        // Must stay in step with InterestModel(Parcel): id, then name, then isSelected stored as 1
        // or 0.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public QkJsonElement getOriElement() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19700, this, new Object[]{}, QkJsonElement.class);
            if (result.handled && !result.passThrough) {
                return (QkJsonElement) result.value;
            }
        }

        return oriJson;
    }

    @Override
    public void setOriElement(QkJsonElement json) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19701, this, new Object[]{json}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        oriJson = json;
    }

    @Override
    public void fromJson(IJsonReader reader) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19702, this, new Object[]{reader}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        // Missing keys fall back to 0, null and false, so reading an empty object resets all three
        // fields rather than keeping earlier values.
        id = reader.optLong("id", 0L);
        name = reader.optString("name", null);
        isSelected = reader.optBoolean("isSelected", false);
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19703, this, new Object[]{writer}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        // Writes the same three keys fromJson reads, so a toJson then fromJson round trip keeps
        // id, name and isSelected.
        writer.putOpt("id", id);
        writer.putOpt("name", name);
        writer.putOpt("isSelected", isSelected);
    }

}
