package com.norvarel.qu.open.share.utils;

import com.google.gson.Gson;

/**
 * Gson shortcuts for share payloads.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    /** Null when the JSON can't be read as clazz. */
    public static <T> T toObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }
}
