/*
 * Defines the abstract base of a parcelable JSON tree, offering type tests, checked downcasts,
 * scalar accessors and JSON text output. Every method first reads the class-wide
 * sMethodTrampoline: when it is set and its result is supported and not marked fallThrough, that
 * value is returned as is, otherwise the local body runs. The type tests use instanceof, the
 * downcasts are built on the type tests, and toString hands the whole element to QkJsonAdapter
 * through a lenient JsonWriter. TYPES ties each of the four concrete classes to a one-byte code
 * that getType looks up.
 */
package com.norvarel.qukan.objectreader.json;

import android.os.Parcelable;
import android.support.annotation.Keep;
import android.util.Log;

import com.google.gson.stream.JsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

@Keep
public abstract class QkJsonElement implements Parcelable {
    /**
     * Log tag used only when toString fails to serialise.
     */
    private static final String TAG = "QkJsonElement";

    /**
     * One code per concrete element class; the four values are distinct, so a code identifies
     * exactly one class in TYPES.
     */
    protected static final byte TYPE_NULL = 1;
    protected static final byte TYPE_PRIMARY = 2;
    protected static final byte TYPE_OBJECT = 3;
    protected static final byte TYPE_ARRAY = 4;

    /**
     * Hook read at the entry of every method in this class; while it is null each method runs its
     * own body. QkJsonNull declares its own field of the same name, so its own methods do not read
     * this one.
     */
    public static MethodTrampoline sMethodTrampoline;

    // maps each concrete element class to its type code
    protected static final Map<Class<? extends QkJsonElement>, Byte> TYPES = new HashMap<>();

    static {
        TYPES.put(QkJsonNull.class, TYPE_NULL);
        TYPES.put(QkJsonPrimitive.class, TYPE_PRIMARY);
        TYPES.put(QkJsonObject.class, TYPE_OBJECT);
        TYPES.put(QkJsonArray.class, TYPE_ARRAY);
    }

    public boolean isJsonArray() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            // Passes the receiver, an empty argument array and the expected return type. The
            // result is used only when supported is true and fallThrough is false; any other
            // result drops through to the instanceof test below.
            TrampolineResult result = trampoline.invoke(1, 22891, this, new Object[0], boolean.class);
            if (result.supported && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        // instanceof also holds for subclasses, so any subclass of QkJsonArray counts as an array
        // here.
        return this instanceof QkJsonArray;
    }

    public boolean isJsonObject() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22892, this, new Object[0], boolean.class);
            if (result.supported && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return this instanceof QkJsonObject;
    }

    public boolean isJsonPrimitive() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22893, this, new Object[0], boolean.class);
            if (result.supported && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return this instanceof QkJsonPrimitive;
    }

    public boolean isJsonNull() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22894, this, new Object[0], boolean.class);
            if (result.supported && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return this instanceof QkJsonNull;
    }

    public QkJsonObject getAsJsonObject() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22895, this, new Object[0], QkJsonObject.class);
            if (result.supported && !result.fallThrough) {
                return (QkJsonObject) result.value;
            }
        }
        // The check goes through isJsonObject and its trampoline. If that trampoline answers true
        // for an element that is not a QkJsonObject, the cast below throws ClassCastException
        // rather than IllegalStateException.
        if (isJsonObject()) {
            return (QkJsonObject) this;
        } else {
            // Concatenating this calls toString, so the message serialises the whole element; if
            // that serialisation fails, the message ends in "null".
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
    }

    public QkJsonArray getAsJsonArray() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22896, this, new Object[0], QkJsonArray.class);
            if (result.supported && !result.fallThrough) {
                return (QkJsonArray) result.value;
            }
        }
        // Same checked-cast pattern as getAsJsonObject, with the test routed through isJsonArray.
        if (isJsonArray()) {
            return (QkJsonArray) this;
        } else {
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
    }

    public QkJsonPrimitive getAsJsonPrimitive() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22897, this, new Object[0], QkJsonPrimitive.class);
            if (result.supported && !result.fallThrough) {
                return (QkJsonPrimitive) result.value;
            }
        }
        if (isJsonPrimitive()) {
            return (QkJsonPrimitive) this;
        } else {
            throw new IllegalStateException("Not a JSON Primitive: " + this);
        }
    }

    public QkJsonNull getAsJsonNull() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22898, this, new Object[0], QkJsonNull.class);
            if (result.supported && !result.fallThrough) {
                return (QkJsonNull) result.value;
            }
        }
        // Routed through isJsonNull, so for a QkJsonNull without a trampoline result this returns
        // the receiver itself.
        if (isJsonNull()) {
            return (QkJsonNull) this;
        } else {
            throw new IllegalStateException("Not a JSON Null: " + this);
        }
    }

    /**
     * From here to getAsShort, this class has no local body for the scalar getters. Without a
     * usable trampoline result they throw UnsupportedOperationException carrying the runtime
     * class's simple name, for example "QkJsonNull" for the null element.
     */
    public boolean getAsBoolean() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22899, this, new Object[0], boolean.class);
            if (result.supported && !result.fallThrough) {
                // Casting the Object value to boolean unboxes it, so a null or non-Boolean value
                // from the trampoline throws instead of returning.
                return (boolean) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Boolean getAsBooleanWrapper() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22900, this, new Object[0], Boolean.class);
            if (result.supported && !result.fallThrough) {
                // The boxed return type lets a trampoline hand back null here without the unboxing
                // failure getAsBoolean would hit.
                return (Boolean) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number getAsNumber() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22901, this, new Object[0], Number.class);
            if (result.supported && !result.fallThrough) {
                return (Number) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22902, this, new Object[0], String.class);
            if (result.supported && !result.fallThrough) {
                return (String) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22903, this, new Object[0], double.class);
            if (result.supported && !result.fallThrough) {
                // The cast from Object to double first checks for a Double, so a trampoline
                // returning an Integer such as 3 throws ClassCastException rather than yielding
                // 3.0; each primitive getter below has the same exact-wrapper rule.
                return (double) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22904, this, new Object[0], float.class);
            if (result.supported && !result.fallThrough) {
                return (float) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22905, this, new Object[0], long.class);
            if (result.supported && !result.fallThrough) {
                return (long) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22906, this, new Object[0], int.class);
            if (result.supported && !result.fallThrough) {
                return (int) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public byte getAsByte() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22907, this, new Object[0], byte.class);
            if (result.supported && !result.fallThrough) {
                return (byte) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public char getAsCharacter() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22908, this, new Object[0], char.class);
            if (result.supported && !result.fallThrough) {
                return (char) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public BigDecimal getAsBigDecimal() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22909, this, new Object[0], BigDecimal.class);
            if (result.supported && !result.fallThrough) {
                return (BigDecimal) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public BigInteger getAsBigInteger() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22910, this, new Object[0], BigInteger.class);
            if (result.supported && !result.fallThrough) {
                return (BigInteger) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public short getAsShort() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22911, this, new Object[0], short.class);
            if (result.supported && !result.fallThrough) {
                return (short) result.value;
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Each subclass decides what a copy is; QkJsonNull, for instance, returns its shared instance.
     */
    public abstract QkJsonElement deepCopy();

    @Override
    public String toString() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 22912, this, new Object[0], String.class);
            if (result.supported && !result.fallThrough) {
                return (String) result.value;
            }
        }
        // Serialises into an in-memory buffer. setLenient(true) makes the writer accept values
        // that strict mode refuses, such as NaN or infinite numbers.
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setLenient(true);
            new QkJsonAdapter().write(jsonWriter, this);
            return stringWriter.toString();
        } catch (Throwable e) {
            Log.e(TAG, "toString: ", e);
        }
        return null;
    }

    protected byte getType() {
        MethodTrampoline trampoline = QkJsonElement.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 22913, this, new Object[0], byte.class);
            if (result.supported && !result.fallThrough) {
                return (byte) result.value;
            }
        }
        // The lookup is keyed by the exact runtime class, not by instanceof; for QkJsonNull it
        // yields TYPE_NULL, which is 1.
        return TYPES.get(getClass());
    }
}
