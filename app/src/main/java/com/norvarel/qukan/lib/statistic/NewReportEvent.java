package com.norvarel.qukan.lib.statistic;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.basic.AppConfig2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One statistic event: its cmd id, when it happened, the app version and its values (the columns of
 * the events table, see EventDatabaseHelper).
 */
public class NewReportEvent extends HashMap<String, Object> {
    public static final String LOG_ID = "log_id";
    public static final String CMD = "cmd";
    public static final String ACTION_TIME = "action_time";
    public static final String VERSION_NAME = "version_name";
    public static final String VERSION_CODE = "version_code";
    public static final String NETWORK_TYPE = "network_type";
    public static final String DATA = "data";

    /** A new event of this cmd, now, with these values. */
    public static NewReportEvent make(int cmd, Map<String, Object> params) {
        NewReportEvent event = new NewReportEvent();
        event.put(LOG_ID, UUID.randomUUID().toString());
        event.put(CMD, cmd);
        event.put(ACTION_TIME, System.currentTimeMillis());
        event.put(VERSION_NAME, AppConfig2.getVersionName());
        event.put(VERSION_CODE, AppConfig2.getVersionCode());
        event.put(NETWORK_TYPE, networkType());
        event.put(DATA, params == null ? new JSONObject() : new JSONObject(params));
        return event;
    }

    private static String networkType() {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) App.get()
                    .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
        } catch (Throwable e) {
            return "unknown";
        }
    }

    public String getLogId() {
        return String.valueOf(get(LOG_ID));
    }

    public int getCmd() {
        Object cmd = get(CMD);
        return cmd instanceof Number ? ((Number) cmd).intValue() : 0;
    }

    public long getActionTime() {
        Object time = get(ACTION_TIME);
        return time instanceof Number ? ((Number) time).longValue() : 0;
    }

    public String getVersionName() {
        Object v = get(VERSION_NAME);
        return v == null ? "" : v.toString();
    }

    public String getVersionCode() {
        Object v = get(VERSION_CODE);
        return v == null ? "" : v.toString();
    }

    public String getNetworkType() {
        Object v = get(NETWORK_TYPE);
        return v == null ? "" : v.toString();
    }

    /** The event's values as JSON text. */
    public String getData() {
        Object data = get(DATA);
        return data == null ? "{}" : data.toString();
    }

    /** The whole event as a JSON object text. */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(LOG_ID, getLogId());
        json.put(CMD, getCmd());
        json.put(ACTION_TIME, getActionTime());
        json.put(VERSION_NAME, getVersionName());
        json.put(VERSION_CODE, getVersionCode());
        json.put(NETWORK_TYPE, getNetworkType());
        json.put(DATA, new JSONObject(getData()));
        return json.toString();
    }
}
