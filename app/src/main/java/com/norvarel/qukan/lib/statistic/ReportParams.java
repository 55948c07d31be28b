package com.norvarel.qukan.lib.statistic;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.report.DeviceIdProvider;

import java.util.HashMap;
import java.util.UUID;

/** The identifying values sent with statistic uploads. */
public class ReportParams {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * Headers of an upload: JSON content, and the two values that identify the sender (the version code
     * and name of a batch, or the device and session id of a single event).
     */
    public static HashMap<String, String> buildHeaders(String first, String second) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("X-Report-Id1", first == null ? "" : first);
        headers.put("X-Report-Id2", second == null ? "" : second);
        return headers;
    }

    public static String getDeviceId() {
        return App.get() == null ? "" : DeviceIdProvider.getDeviceId(App.get());
    }

    /** Stays the same while the process lives. */
    public static String getSessionId() {
        return SESSION_ID;
    }
}
