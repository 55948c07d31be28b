package com.norvarel.qukan.objectreader.json;

import android.os.Parcel;
import android.support.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A JSON object: named members in the order they were added. */
@Keep
public final class QkJsonObject extends QkJsonElement {
    private final LinkedHashMap<String, QkJsonElement> members = new LinkedHashMap<>();

    public static final Creator<QkJsonObject> CREATOR = new Creator<QkJsonObject>() {
        @Override
        public QkJsonObject createFromParcel(Parcel source) {
            return new QkJsonObject(source);
        }

        @Override
        public QkJsonObject[] newArray(int size) {
            return new QkJsonObject[size];
        }
    };

    public QkJsonObject() {
    }

    private QkJsonObject(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String name = in.readString();
            members.put(name, QkJsonArray.readElement(in));
        }
    }

    /** Adds or replaces a member; a null value is stored as JSON null. */
    public void add(String name, QkJsonElement value) {
        members.put(name, value == null ? QkJsonNull.INSTANCE : value);
    }

    public QkJsonElement remove(String name) {
        return members.remove(name);
    }

    public QkJsonElement get(String name) {
        return members.get(name);
    }

    public boolean has(String name) {
        return members.containsKey(name);
    }

    public Set<String> keySet() {
        return members.keySet();
    }

    public Set<Map.Entry<String, QkJsonElement>> entrySet() {
        return members.entrySet();
    }

    public int size() {
        return members.size();
    }

    @Override
    public QkJsonObject deepCopy() {
        QkJsonObject copy = new QkJsonObject();
        for (Map.Entry<String, QkJsonElement> entry : members.entrySet()) {
            copy.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof QkJsonObject && ((QkJsonObject) o).members.equals(members));
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(members.size());
        for (Map.Entry<String, QkJsonElement> entry : members.entrySet()) {
            dest.writeString(entry.getKey());
            QkJsonArray.writeElement(dest, entry.getValue(), flags);
        }
    }
}
