package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

/** The shared Gson instance. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
