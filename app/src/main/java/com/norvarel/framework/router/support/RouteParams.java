package com.norvarel.framework.router.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;


/**
 * Reads the arguments a route was opened with. Values put by the router from a URI query are
 * strings, so the typed getters also parse strings.
 */
public class RouteParams {
    private final Bundle bundle;

    private RouteParams(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public static RouteParams getInstance(Intent intent) {
        Bundle extras = null;
        if (intent != null) {
            try {
                extras = intent.getExtras();
            } catch (RuntimeException e) {
                extras = null;
            }
        }
        return new RouteParams(extras);
    }

    public static RouteParams getInstance(Bundle bundle) {
        return new RouteParams(bundle);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = bundle.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) return true;
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) return false;
        }
        return defaultValue;
    }

    /** The value under key if it is of the given type (a Parcelable, Serializable ...), else null. */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> type) {
        Object value = bundle.get(key);
        if (value != null && type != null && type.isInstance(value)) {
            return (T) value;
        }
        return null;
    }
}
