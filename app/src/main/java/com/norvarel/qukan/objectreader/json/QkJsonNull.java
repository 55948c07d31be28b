/*
 * Represents JSON null as a single shared, immutable element. A parcel round trip carries no data:
 * writeToParcel writes nothing, and without a trampoline result CREATOR returns INSTANCE without
 * reading, so unparcelling yields the singleton. equals treats any QkJsonNull as equal and
 * hashCode uses the class object's hash, which keeps separately built instances interchangeable.
 * As in the base class, each method first tries this class's own sMethodTrampoline.
 */
package com.norvarel.qukan.objectreader.json;

import android.os.Parcel;
import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public final class QkJsonNull extends QkJsonElement {
    /**
     * Read by the methods declared below. Inherited methods such as isJsonNull read
     * QkJsonElement.sMethodTrampoline instead.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * singleton instance of QkJsonNull. since QkJsonNull is immutable,
     * there is no point of creating more than 1 instance.
     */
    public static final QkJsonNull INSTANCE = new QkJsonNull();

    public static final Creator<QkJsonNull> CREATOR = new Creator<QkJsonNull>() {
        // A separate hook for the creator's two methods, independent of the class-level field.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public QkJsonNull createFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 22919, this, new Object[]{source}, QkJsonNull.class);
                if (result.supported && !result.fallThrough) {
                    return (QkJsonNull) result.value;
                }
            }
            // Reads nothing from source, which matches writeToParcel writing nothing. If
            // writeToParcel ever writes data, this method must read it back, or later values in
            // the same parcel are misread.
            return INSTANCE;
        }

        @Override
        public QkJsonNull[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 22920, this, new Object[]{Integer.valueOf(size)}, QkJsonNull[].class);
                if (result.supported && !result.fallThrough) {
                    return (QkJsonNull[]) result.value;
                }
            }
            // Every slot of the new array starts as null, not INSTANCE.
            return new QkJsonNull[size];
        }
    };

    /**
     * Still public, so instances other than INSTANCE can exist; equals and hashCode below keep
     * them interchangeable with it.
     */
    @Deprecated
    public QkJsonNull() {
    }

    @Override
    public QkJsonNull deepCopy() {
        MethodTrampoline trampoline = QkJsonNull.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22914, this, new Object[0], QkJsonNull.class);
            if (result.supported && !result.fallThrough) {
                return (QkJsonNull) result.value;
            }
        }
        // immutable
        return INSTANCE;
    }

    @Override
    public int hashCode() {
        MethodTrampoline trampoline = QkJsonNull.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22915, this, new Object[0], int.class);
            if (result.supported && !result.fallThrough) {
                return (int) result.value;
            }
        }
        // Every instance hashes to the same value, which keeps hashing consistent with equals
        // treating all instances as equal.
        return QkJsonNull.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        MethodTrampoline trampoline = QkJsonNull.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22916, this, new Object[]{obj}, boolean.class);
            if (result.supported && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        // A null obj fails the instanceof test and gives false.
        return (this == obj) || (obj instanceof QkJsonNull);
    }

    @Override
    public int describeContents() {
        MethodTrampoline trampoline = QkJsonNull.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22917, this, new Object[0], int.class);
            if (result.supported && !result.fallThrough) {
                return (int) result.value;
            }
        }
        // 0 declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = QkJsonNull.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22918, this, new Object[]{dest, Integer.valueOf(flags)}, void.class);
            if (result.supported && !result.fallThrough) {
                // Without a trampoline this method writes nothing, since the null element has no
                // state to store.
                return;
            }
        }
    }
}
