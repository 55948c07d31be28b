/*
 * Lazily creates one shared wrapper around the app's private SharedPreferences file, which is
 * named after the package, and reads typed values from it. getInstance must run before
 * getPreferenceValue, and the context from the first call is the one used to open the file.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PreferenceHelper {
    public static MethodTrampoline sMethodTrampoline;
    private static PreferenceHelper sInstance;
    private SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 25694, null, new Object[]{context}, PreferenceHelper.class);
            if (result.handled && !result.fallThrough) {
                return (PreferenceHelper) result.value;
            }
        }
        if (sInstance != null) return sInstance;
        // The lock is taken only while no instance exists. The second null check stops two threads
        // that both passed the first check from building two instances.
        synchronized (PreferenceHelper.class) {
            if (sInstance == null)
                sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    public <T> T getPreferenceValue(String key, T defaultValue) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 25696, this, new Object[]{key, defaultValue}, Object.class);
            if (result.handled && !result.fallThrough) {
                return (T) result.value;
            }
        }
        Object result = null;
        // The type is chosen from defaultValue at runtime: 0 reads with getInt and 0L reads with
        // getLong. The default's type must match how the key was stored, or SharedPreferences
        // throws ClassCastException. A null default, or any other type such as Double, returns
        // null.
        if (defaultValue instanceof Boolean) {
            result = Boolean.class.cast(preferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof String) {
            result = String.class.cast(preferences.getString(key, (String) defaultValue));
        } else if (defaultValue instanceof Integer) {
            result = Integer.class.cast(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            result = Long.class.cast(preferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            result = Float.class.cast(preferences.getFloat(key, (Float) defaultValue));
        }

        return (T) result;
    }
}
