package com.norvarel.qukan.objectreader.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/** Reads and writes the QkJsonElement tree as JSON text (Gson streams). */
public class QkJsonAdapter extends TypeAdapter<QkJsonElement> {

    @Override
    public QkJsonElement read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case STRING:
                return new QkJsonPrimitive(in.nextString());
            case NUMBER:
                return new QkJsonPrimitive(parseNumber(in.nextString()));
            case BOOLEAN:
                return new QkJsonPrimitive(in.nextBoolean());
            case NULL:
                in.nextNull();
                return QkJsonNull.INSTANCE;
            case BEGIN_ARRAY:
                QkJsonArray array = new QkJsonArray();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(read(in));
                }
                in.endArray();
                return array;
            case BEGIN_OBJECT:
                QkJsonObject object = new QkJsonObject();
                in.beginObject();
                while (in.hasNext()) {
                    object.add(in.nextName(), read(in));
                }
                in.endObject();
                return object;
            default:
                throw new IOException("unexpected json token " + token);
        }
    }

    /** A whole number as Integer or Long when it fits, any other as Double. */
    private static Number parseNumber(String text) {
        try {
            long l = Long.parseLong(text);
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }

    @Override
    public void write(JsonWriter out, QkJsonElement value) throws IOException {
        if (value == null || value.isJsonNull()) {
            out.nullValue();
        } else if (value.isJsonPrimitive()) {
            QkJsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                out.value(primitive.getAsNumber());
            } else if (primitive.isBoolean()) {
                out.value(primitive.getAsBoolean());
            } else {
                out.value(primitive.getAsString());
            }
        } else if (value.isJsonArray()) {
            out.beginArray();
            for (QkJsonElement element : value.getAsJsonArray()) {
                write(out, element);
            }
            out.endArray();
        } else {
            out.beginObject();
            for (Map.Entry<String, QkJsonElement> entry : value.getAsJsonObject().entrySet()) {
                out.name(entry.getKey());
                write(out, entry.getValue());
            }
            out.endObject();
        }
    }
}
