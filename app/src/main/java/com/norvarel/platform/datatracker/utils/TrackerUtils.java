package com.norvarel.platform.datatracker.utils;

import android.text.TextUtils;

import com.norvarel.platform.datatracker.IDataTrackerProvider;
import com.norvarel.platform.datatracker.TrackerConfig;

import java.util.HashMap;

/** The provider, and the HTTP headers of report posts. */
public final class TrackerUtils {
    private TrackerUtils() {
    }

    public static IDataTrackerProvider getService() {
        return TrackerConfig.get().getProvider();
    }

    public static HashMap<String, String> getPostHead(String versionCode, String versionName) {
        return getPostHead(versionCode, versionName, false);
    }

    /** JSON body; the app's version; "Encrypt: 1" when the body is the encrypted form. */
    public static HashMap<String, String> getPostHead(String versionCode, String versionName, boolean encrypted) {
        HashMap<String, String> head = new HashMap<>();
        head.put("Content-Type", "application/json;charset=utf-8");
        if (!TextUtils.isEmpty(versionCode)) head.put("Version-Code", versionCode);
        if (!TextUtils.isEmpty(versionName)) head.put("Version-Name", versionName);
        if (encrypted) head.put("Encrypt", "1");
        return head;
    }

    public static HashMap<String, String> getCmdPostHead(String versionCode, String versionName) {
        return getPostHead(versionCode, versionName, false);
    }

    public static HashMap<String, String> getCmdPostHead(String versionCode, String versionName, boolean encrypted) {
        return getPostHead(versionCode, versionName, encrypted);
    }

    public static HashMap<String, String> getInnoPostHead(String versionCode, String versionName) {
        return getPostHead(versionCode, versionName, false);
    }

    public static HashMap<String, String> getInnoPostHead(String versionCode, String versionName, boolean encrypted) {
        return getPostHead(versionCode, versionName, encrypted);
    }
}
