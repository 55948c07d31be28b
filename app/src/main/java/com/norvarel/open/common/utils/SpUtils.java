package com.norvarel.open.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.open.common.base.BaseApplication;

/**
 * App-wide key/value store on one SharedPreferences file. Objects are kept as Gson JSON.
 * Reads before the application is attached return the default.
 */
public class SpUtils {
    private static final String SP_NAME = "browser_q_sp";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        Context context = BaseApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void save(String key, int value) {
        putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static int readInt(String key) {
        return getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void saveValue(String key, long value) {
        putLong(key, value);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void putObject(String key, Object value) {
        putString(key, value == null ? "" : GSON.toJson(value));
    }

    public static void saveModel(String key, Object value) {
        putObject(key, value);
    }

    /** Null when nothing (or unreadable JSON) is stored under the key. */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T getModel(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public static void remove(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
