package com.norvarel.qukan.objectreader.json;

import android.os.Parcel;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A JSON array. */
@Keep
public final class QkJsonArray extends QkJsonElement implements Iterable<QkJsonElement> {
    private final List<QkJsonElement> elements;

    public static final Creator<QkJsonArray> CREATOR = new Creator<QkJsonArray>() {
        @Override
        public QkJsonArray createFromParcel(Parcel source) {
            return new QkJsonArray(source);
        }

        @Override
        public QkJsonArray[] newArray(int size) {
            return new QkJsonArray[size];
        }
    };

    public QkJsonArray() {
        elements = new ArrayList<>();
    }

    public QkJsonArray(int capacity) {
        elements = new ArrayList<>(capacity);
    }

    private QkJsonArray(Parcel in) {
        int size = in.readInt();
        elements = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            elements.add(readElement(in));
        }
    }

    /** Adds an element at the end; null is stored as JSON null. */
    public void add(QkJsonElement element) {
        elements.add(element == null ? QkJsonNull.INSTANCE : element);
    }

    /** Adds a string (null: JSON null). */
    public void add(String value) {
        add(value == null ? QkJsonNull.INSTANCE : new QkJsonPrimitive(value));
    }

    public void add(Number value) {
        add(value == null ? QkJsonNull.INSTANCE : new QkJsonPrimitive(value));
    }

    public void add(Boolean value) {
        add(value == null ? QkJsonNull.INSTANCE : new QkJsonPrimitive(value));
    }

    public QkJsonElement get(int index) {
        return elements.get(index);
    }

    public QkJsonElement remove(int index) {
        return elements.remove(index);
    }

    public int size() {
        return elements.size();
    }

    @Override
    public Iterator<QkJsonElement> iterator() {
        return elements.iterator();
    }

    @Override
    public QkJsonArray deepCopy() {
        QkJsonArray copy = new QkJsonArray(elements.size());
        for (QkJsonElement element : elements) {
            copy.add(element.deepCopy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof QkJsonArray && ((QkJsonArray) o).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(elements.size());
        for (QkJsonElement element : elements) {
            writeElement(dest, element, flags);
        }
    }

    /** Writes an element of any kind: its type code, then its own parcel form. */
    static void writeElement(Parcel dest, QkJsonElement element, int flags) {
        byte type = element.getType();
        dest.writeByte(type);
        element.writeToParcel(dest, flags);
    }

    /** Reads back what {@link #writeElement} wrote. */
    static QkJsonElement readElement(Parcel in) {
        byte type = in.readByte();
        switch (type) {
            case TYPE_NULL:
                return QkJsonNull.CREATOR.createFromParcel(in);
            case TYPE_PRIMARY:
                return QkJsonPrimitive.CREATOR.createFromParcel(in);
            case TYPE_OBJECT:
                return QkJsonObject.CREATOR.createFromParcel(in);
            case TYPE_ARRAY:
                return QkJsonArray.CREATOR.createFromParcel(in);
            default:
                throw new IllegalStateException("unknown json element type " + type);
        }
    }
}
