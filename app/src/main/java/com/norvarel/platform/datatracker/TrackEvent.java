package com.norvarel.platform.datatracker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** One report event: named fields, sent as a JSON object. */
public class TrackEvent extends HashMap<String, Object> {
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_VERSION_NAME = "version_name";

    public TrackEvent() {
    }

    public TrackEvent(Map<String, Object> attrs) {
        if (attrs != null) putAll(attrs);
    }

    public static TrackEvent make(Map<String, Object> attrs) {
        return new TrackEvent(attrs);
    }

    public String getVersionCode() {
        Object v = get(KEY_VERSION_CODE);
        return v == null ? "" : String.valueOf(v);
    }

    public String getVersionName() {
        Object v = get(KEY_VERSION_NAME);
        return v == null ? "" : String.valueOf(v);
    }

    /** The event as a JSON object string; maps inside become nested objects. */
    public String toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : entrySet()) {
            if (e.getKey() == null) continue;
            Object v = e.getValue();
            if (v instanceof Map) v = new JSONObject((Map<?, ?>) v);
            try {
                json.put(e.getKey(), v == null ? JSONObject.NULL : v);
            } catch (Exception ignored) {
                // only non-finite numbers are refused; they are left out
            }
        }
        return json.toString();
    }
}
