package com.norvarel.framework.core.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** JSON to and from objects with the shared Gson; a parse failure gives null. */
public final class JSONUtils {
    private JSONUtils() {
    }

    public static String toJson(Object obj) {
        if (obj == null) return null;
        try {
            return GsonUtils.getGson().toJson(obj);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJSON(Object obj) {
        return toJson(obj);
    }

    public static String toJSONString(Object obj) {
        return toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json) || type == null) return null;
        try {
            return GsonUtils.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) return null;
        try {
            return GsonUtils.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** As fromJson; lenient also accepts JSON that is not strictly well-formed. */
    public static <T> T fromJson(String json, Class<T> type, boolean lenient) {
        if (!lenient) return fromJson(json, type);
        if (TextUtils.isEmpty(json) || type == null) return null;
        try {
            com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(json));
            reader.setLenient(true);
            return GsonUtils.getGson().fromJson(reader, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** From a JSON string, a JSONObject / JsonElement, or any object whose toString is JSON. */
    public static <T> T toObj(Object json, Class<T> type) {
        if (json == null) return null;
        if (json instanceof JsonElement) {
            try {
                return GsonUtils.getGson().fromJson((JsonElement) json, type);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return fromJson(json.toString(), type);
    }

    public static <T> T toObject(Object json, Class<T> type) {
        return toObj(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> List<T> toList(String json, Class<T> itemType) {
        if (TextUtils.isEmpty(json) || itemType == null) return null;
        try {
            Type type = TypeToken.getParameterized(List.class, itemType).getType();
            List<T> list = GsonUtils.getGson().fromJson(json, type);
            return list == null ? null : new ArrayList<>(list);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> itemType) {
        return toList(json, itemType);
    }

    /** The int under key in a JSON object string; 0 when absent or not parsable. */
    public static int getInt(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) return 0;
        try {
            return new JSONObject(json).optInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
