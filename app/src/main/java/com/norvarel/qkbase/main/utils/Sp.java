package com.norvarel.qkbase.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.framework.core.common.App;

/**
 * Named SharedPreferences files of the app. BASE holds the general keys (first page cache, first
 * play flag).
 */
public enum Sp {
    BASE("qk_base");

    private final String fileName;

    Sp(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
