/*
 * Holds one JSON scalar and converts it on request to boolean, string or any numeric type,
 * compares and hashes by numeric value, and sends it through an Android Parcel. All state is the
 * single value field, set by setValue or directly by the Parcel constructor, plus the static hook.
 * Every method except the constructors first offers the call to that hook; when the hook handles
 * it without pass-through, the hook's result is returned instead. Parcel writes put a one-byte
 * type tag before the payload, and the Parcel constructor must read the tags in the same way.
 */
package com.norvarel.qukan.objectreader.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.internal.LazilyParsedNumber;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class QkJsonPrimitive extends QkJsonElement {
    // Patch hook: when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Type tags written as the first byte of each Parcel record; writeToParcel and the Parcel
     * constructor must use the same numbers, so changing one breaks reading of data written with
     * the old value.
     */
    private static final byte PRI_TYPE_BOOLEAN = 1;
    private static final byte PRI_TYPE_BYTE = 2;
    private static final byte PRI_TYPE_INT = 3;
    private static final byte PRI_TYPE_LONG = 4;
    private static final byte PRI_TYPE_FLOAT = 5;
    private static final byte PRI_TYPE_DOUBLE = 6;
    private static final byte PRI_TYPE_CHAR = 7;
    private static final byte PRI_TYPE_STRING = 8;

    /**
     * Maps a value's class to its Parcel tag. Short is filed under the int tag, so a Short is
     * written with writeInt and read back as an Integer.
     */
    private static final Map<Class, Byte> PRI_TYPES = new HashMap<>();

    static {
        PRI_TYPES.put(boolean.class, PRI_TYPE_BOOLEAN);
        PRI_TYPES.put(Boolean.class, PRI_TYPE_BOOLEAN);
        PRI_TYPES.put(Byte.class, PRI_TYPE_BYTE);
        PRI_TYPES.put(byte.class, PRI_TYPE_BYTE);
        PRI_TYPES.put(Short.class, PRI_TYPE_INT);
        PRI_TYPES.put(short.class, PRI_TYPE_INT);
        PRI_TYPES.put(Integer.class, PRI_TYPE_INT);
        PRI_TYPES.put(int.class, PRI_TYPE_INT);
        PRI_TYPES.put(Long.class, PRI_TYPE_LONG);
        PRI_TYPES.put(long.class, PRI_TYPE_LONG);
        PRI_TYPES.put(Float.class, PRI_TYPE_FLOAT);
        PRI_TYPES.put(float.class, PRI_TYPE_FLOAT);
        PRI_TYPES.put(Double.class, PRI_TYPE_DOUBLE);
        PRI_TYPES.put(double.class, PRI_TYPE_DOUBLE);
        PRI_TYPES.put(Character.class, PRI_TYPE_CHAR);
        PRI_TYPES.put(char.class, PRI_TYPE_CHAR);
        PRI_TYPES.put(String.class, PRI_TYPE_STRING);
    }

    /**
     * Always a Boolean, Number or String when set through setValue. The Parcel constructor assigns
     * it directly and can also leave a Character here.
     */
    private Object value;

    public QkJsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    public QkJsonPrimitive(Number number) {
        setValue(number);
    }

    public QkJsonPrimitive(String str) {
        setValue(str);
    }

    public QkJsonPrimitive(Character c) {
        setValue(c);
    }

    /**
     * Package-private catch-all used by deepCopy; the public constructors limit callers to the
     * four supported kinds.
     */
    QkJsonPrimitive(Object obj) {
        setValue(obj);
    }

    /**
     * Replaces the held value in place; anything already holding this instance sees the change.
     */
    public void setValue(Object value) {
        if (sMethodTrampoline != null) {
            // Kind 1 passes this instance as receiver and the new value as the only argument;
            // void.class tells the hook no result is expected.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22944, this, new Object[]{value}, void.class);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        // Characters are stored as one-character strings, so new QkJsonPrimitive('a') behaves
        // exactly like new QkJsonPrimitive("a"), and isString is true for it.
        if (value instanceof Character) {
            this.value = String.valueOf(((Character) value).charValue());
        } else {
            this.value = value;
        }
    }

    public boolean isBoolean() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22945, this, new Object[0], boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        return value instanceof Boolean;
    }

    @Override
    public Boolean getAsBooleanWrapper() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22946, this, new Object[0], Boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        // Precondition: the value must be a Boolean, otherwise the cast throws ClassCastException;
        // callers check isBoolean first, as getAsBoolean and getAsString do.
        return (Boolean) value;
    }

    @Override
    public boolean getAsBoolean() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22947, this, new Object[0], boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        // Non-boolean values go through their string form: "true" or "TRUE" give true, while
        // Integer 1 becomes "1" and parses to false.
        return isBoolean() ? getAsBooleanWrapper().booleanValue() : Boolean.parseBoolean(getAsString());
    }

    public boolean isNumber() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22948, this, new Object[0], boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        return value instanceof Number;
    }

    @Override
    public Number getAsNumber() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22949, this, new Object[0], Number.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Number) invoke.result;
            }
        }
        // A string value is wrapped in Gson's LazilyParsedNumber, which parses only when a
        // xxxValue method is called, so "12.5" becomes a Number here and fails later only if the
        // text is not numeric.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    public boolean isString() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22950, this, new Object[0], boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        return value instanceof String;
    }

    @Override
    public String getAsString() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22951, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        // Numbers use their own toString: Integer 7 gives "7" and Double 7.0 gives "7.0".
        if (isNumber()) {
            return getAsNumber().toString();
        }
        return isBoolean() ? getAsBooleanWrapper().toString() : (String) value;
    }

    @Override
    public double getAsDouble() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22952, this, new Object[0], double.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Double) invoke.result;
            }
        }
        try {
            // Any parse failure yields 0.0: the string "abc" and the Boolean true (string "true")
            // both end up here.
            return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
        } catch (Exception ignore) {
        }

        return 0.0d;
    }

    @Override
    public BigDecimal getAsBigDecimal() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22953, this, new Object[0], BigDecimal.class);
            if (invoke.handled && !invoke.passThrough) {
                return (BigDecimal) invoke.result;
            }
        }
        // Building from toString keeps the decimal text exactly: Double 0.1 becomes BigDecimal
        // 0.1, not the binary expansion. Unlike the primitive getters, a non-numeric value throws
        // NumberFormatException here.
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    @Override
    public BigInteger getAsBigInteger() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22954, this, new Object[0], BigInteger.class);
            if (invoke.handled && !invoke.passThrough) {
                return (BigInteger) invoke.result;
            }
        }
        // Only whole-number text converts: Double 1.5 gives "1.5", which throws
        // NumberFormatException; no exception is caught here.
        return value instanceof BigInteger ? (BigInteger) value : new BigInteger(value.toString());
    }

    @Override
    public float getAsFloat() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22955, this, new Object[0], float.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Float) invoke.result;
            }
        }
        try {
            // Same rules as getAsDouble, with 0 for any unparsable value; a double too large for
            // float becomes Infinity through floatValue.
            return isNumber() ? getAsNumber().floatValue() : Float.parseFloat(getAsString());
        } catch (Exception e) {
            return 0F;
        }
    }

    @Override
    public long getAsLong() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22956, this, new Object[0], long.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Long) invoke.result;
            }
        }
        try {
            // Numbers narrow through longValue (Double 3.9 gives 3), while strings must be whole
            // numbers: "3.9" fails to parse and returns 0.
            return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public short getAsShort() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22957, this, new Object[0], short.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Short) invoke.result;
            }
        }
        try {
            // Numbers narrow by dropping high bits, so Integer 70000 gives 70000 minus 65536,
            // which is 4464; the same text "70000" is out of range for parseShort and returns 0.
            return isNumber() ? getAsNumber().shortValue() : Short.parseShort(getAsString());
        } catch (Exception ignore) {

        }

        return 0;
    }

    @Override
    public int getAsInt() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22958, this, new Object[0], int.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Integer) invoke.result;
            }
        }
        try {
            // Double 3.9 truncates to 3, but the string "3.9" throws in parseInt and returns 0.
            return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public byte getAsByte() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22959, this, new Object[0], byte.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Byte) invoke.result;
            }
        }
        try {
            // Integer 300 narrows to 300 minus 256, which is 44; the string "300" is out of range
            // and returns 0.
            return isNumber() ? getAsNumber().byteValue() : Byte.parseByte(getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public char getAsCharacter() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22960, this, new Object[0], char.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Character) invoke.result;
            }
        }
        // Takes the first character of the string form, so Integer 42 gives '4' and true gives
        // 't'; an empty string throws StringIndexOutOfBoundsException.
        return getAsString().charAt(0);
    }

    @Override
    public int hashCode() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22961, this, new Object[0], int.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Integer) invoke.result;
            }
        }
        // A null value can only come from the constructors or setValue being given null; 31 keeps
        // it distinct from typical non-null hashes.
        if (value == null) {
            return 31;
        }
        // Integral types hash by their long value taken as a double, so Integer 1, Long 1 and
        // Double 1.0 hash alike, as equals requires.
        if (isIntegral(this)) {
            long value = Double.doubleToLongBits((double) getAsNumber().longValue());
            return (int) (value ^ (value >>> 32));
        }
        // Float, Double and non-integral Number types such as BigDecimal or LazilyParsedNumber
        // hash by their double bits, matching the double comparison in equals; a Float 1.0 and an
        // Integer 1 both reach the bits of 1.0 and hash alike.
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        // Strings and Booleans fall back to their own hash, consistent with the value.equals
        // comparison below.
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22962, this, new Object[]{obj}, boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        if (this == obj) {
            return true;
        }
        // Exact class match; with the class final this admits only other QkJsonPrimitive
        // instances.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QkJsonPrimitive other = (QkJsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }
        // Integer 1 equals Long 1 here; comparing as long keeps precision for large values that a
        // double comparison would round.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        // Mixed cases land here: Integer 1 and Double 1.0 both become 1.0 and are equal. NaN is
        // treated as equal to NaN, which the == test alone would reject.
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        // No cross-type conversion: the String "1" and the Integer 1 are not equal, though
        // getAsString returns "1" for both.
        return value.equals(other.value);
    }

    /**
     * Whole-number check used by both hashCode and equals so the two stay consistent; changing the
     * list here changes both.
     */
    private static boolean isIntegral(QkJsonPrimitive primitive) {
        if (sMethodTrampoline != null) {
            // Kind 10 with a null receiver marks the static call; the primitive is passed as the
            // only argument.
            TrampolineResult invoke = sMethodTrampoline.invoke(10, 22963, null, new Object[]{primitive}, boolean.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Boolean) invoke.result;
            }
        }
        if (!(primitive.value instanceof Number)) {
            return false;
        }
        Number number = (Number) primitive.value;
        // Float, Double, BigDecimal and LazilyParsedNumber are not counted as integral, so they
        // compare as doubles.
        return number instanceof BigInteger
                || number instanceof Long || number instanceof Integer
                || number instanceof Short || number instanceof Byte;
    }

    /**
     * Android reads Parcel data back through this creator, which delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<QkJsonPrimitive> CREATOR = new Parcelable.Creator<QkJsonPrimitive>() {
        // This field shadows the outer class's hook, so the creator's two methods are patched only
        // through this one.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public QkJsonPrimitive createFromParcel(Parcel parcel) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 22966, this, new Object[]{parcel}, QkJsonPrimitive.class);
                if (invoke.handled && !invoke.passThrough) {
                    return (QkJsonPrimitive) invoke.result;
                }
            }
            return new QkJsonPrimitive(parcel);
        }

        @Override
        public QkJsonPrimitive[] newArray(int i) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 22967, this, new Object[]{i}, QkJsonPrimitive[].class);
                if (invoke.handled && !invoke.passThrough) {
                    return (QkJsonPrimitive[]) invoke.result;
                }
            }
            // Returns an array of length i, with every slot null, as the Parcelable contract
            // expects.
            return new QkJsonPrimitive[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22965, this, new Object[]{dest, flags}, void.class);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        // Lookup by the exact runtime class: subclasses and other Number types such as BigDecimal
        // or LazilyParsedNumber miss the map.
        Byte primitiveType = PRI_TYPES.get(value.getClass());
        // Unmapped values are written with the string tag and their toString, so a BigDecimal 1.50
        // comes back as the String "1.50".
        if (primitiveType == null) {
            dest.writeByte(PRI_TYPE_STRING);
            dest.writeString(value.toString());
            return;
        }
        switch (primitiveType) {
            case PRI_TYPE_BOOLEAN:
                dest.writeByte(primitiveType);
                // Booleans take one byte, 1 or 0; the reader treats only 1 as true.
                dest.writeByte(((Boolean) value) ? (byte) 1 : (byte) 0);
                break;
            case PRI_TYPE_BYTE:
                dest.writeByte(primitiveType);
                dest.writeByte((Byte) value);
                break;
            case PRI_TYPE_INT:
            case PRI_TYPE_CHAR:
                dest.writeByte(primitiveType);
                // Short and Integer are written as their int value, and a Character is widened to
                // its char code; the reader knows which one from the tag written just before.
                dest.writeInt(value instanceof Number ? ((Number) value).intValue() : (Character) value);
                break;
            case PRI_TYPE_LONG:
                dest.writeByte(primitiveType);
                dest.writeLong((Long) value);
                break;
            case PRI_TYPE_FLOAT:
                dest.writeByte(primitiveType);
                dest.writeFloat((Float) value);
                break;
            case PRI_TYPE_DOUBLE:
                dest.writeByte(primitiveType);
                dest.writeDouble((Double) value);
                break;
            case PRI_TYPE_STRING:
                dest.writeByte(primitiveType);
                dest.writeString((String) value);
                break;
            default:
                dest.writeByte(PRI_TYPE_STRING);
                dest.writeString(value.toString());
        }
    }

    /**
     * Reads the tag first, then exactly the payload written for it, and assigns value directly
     * without going through setValue.
     */
    protected QkJsonPrimitive(Parcel in) {
        switch (in.readByte()) {
            case PRI_TYPE_BOOLEAN:
                value = in.readByte() == 1;
                break;
            case PRI_TYPE_BYTE:
                value = in.readByte();
                break;
            case PRI_TYPE_INT:
                value = in.readInt();
                break;
            case PRI_TYPE_LONG:
                value = in.readLong();
                break;
            case PRI_TYPE_FLOAT:
                value = in.readFloat();
                break;
            case PRI_TYPE_DOUBLE:
                value = in.readDouble();
                break;
            case PRI_TYPE_CHAR:
                // The int is narrowed back to char and boxed, so this tag restores a Character
                // rather than the one-character String setValue would store.
                value = (char) in.readInt();
                break;
            case PRI_TYPE_STRING:
                value = in.readString();
                break;
            default:
                // An unknown tag means the stream is not positioned at a record written by
                // writeToParcel; reading stops with an AssertionError.
                throw new AssertionError();
        }
    }

    @Override
    public QkJsonPrimitive deepCopy() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22943, this, new Object[0], QkJsonPrimitive.class);
            if (invoke.handled && !invoke.passThrough) {
                return (QkJsonPrimitive) invoke.result;
            }
        }
        // Returns a new instance holding the same value, so setValue on one does not change the
        // other.
        QkJsonPrimitive copy = new QkJsonPrimitive(value);
        copy.value = value;
        return copy;
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 22964, this, new Object[0], int.class);
            if (invoke.handled && !invoke.passThrough) {
                return (Integer) invoke.result;
            }
        }
        // No file descriptors are written, so the Parcelable content flags are 0.
        return 0;
    }
}
