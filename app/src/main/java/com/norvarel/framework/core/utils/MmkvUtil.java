package com.norvarel.framework.core.utils;

import com.tencent.mmkv.MMKV;

/** Key-value storage in MMKV: the default store, or one named by an id. */
public final class MmkvUtil {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final MmkvUtil INSTANCE = new MmkvUtil();

    private MmkvUtil() {
    }

    public static MmkvUtil getInstance() {
        return INSTANCE;
    }

    private MMKV store() {
        return MMKV.mmkvWithID(DEFAULT_ID, MMKV.SINGLE_PROCESS_MODE);
    }

    private MMKV store(String id) {
        return MMKV.mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE);
    }

    public void putString(String key, String value) {
        store().putString(key, value);
    }

    public void putString(String id, String key, String value) {
        store(id).putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public String getString(String id, String key, String defaultValue) {
        return store(id).getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public void putLong(String key, long value) {
        store().putLong(key, value);
    }
}
