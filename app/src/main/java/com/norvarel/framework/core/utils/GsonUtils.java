package com.norvarel.framework.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

/** The shared Gson instance. */
public final class GsonUtils {
    /** org.json values (JS bridge arguments and answers) are written as the JSON they hold, not as their inner map. */
    private static final JsonSerializer<Object> ORG_JSON = (src, type, context) -> new JsonParser().parse(src.toString());
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(org.json.JSONObject.class, ORG_JSON)
            .registerTypeHierarchyAdapter(org.json.JSONArray.class, ORG_JSON).create();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
