package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers. Without a file name, values live in the app's default file (named
 * after the package); the four-argument forms name the file.
 */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Reads a value of the default's type (String, Integer, Long, Boolean, Float). */
    public static Object getParam(Context context, String key, Object defaultValue) {
        if (context == null) return defaultValue;
        return read(prefs(context), key, defaultValue);
    }

    /** Writes a String, Integer, Long, Boolean or Float; anything else as its String form. */
    public static void setParam(Context context, String key, Object value) {
        if (context == null) return;
        write(prefs(context), key, value);
    }

    public static void putParam(Context context, String key, Object value) {
        setParam(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return getParam(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        setParam(context, key, value);
    }

    public static void putObject(Context context, String key, Object value) {
        setParam(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return getParam(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        setParam(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return (String) getParam(context, key, defaultValue);
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return getStringFromPrefs(context, fileName, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        setParam(context, key, value);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        if (context == null) return;
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static String getStringFromPrefs(Context context, String fileName, String key, String defaultValue) {
        if (context == null) return defaultValue;
        return (String) read(prefs(context, fileName), key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return (Integer) getParam(context, key, defaultValue);
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        if (context == null) return defaultValue;
        return (Integer) read(prefs(context, fileName), key, defaultValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        if (context == null) return;
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        setParam(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return (Long) getParam(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        setParam(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return (Boolean) getParam(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        if (context == null) return defaultValue;
        return (Boolean) read(prefs(context, fileName), key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setParam(context, key, value);
    }

    private static Object read(SharedPreferences sp, String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
            if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
            if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
            if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
            if (defaultValue == null || defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            }
            return sp.getString(key, String.valueOf(defaultValue));
        } catch (ClassCastException e) {
            // Stored under another type: the default.
            return defaultValue;
        }
    }

    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
