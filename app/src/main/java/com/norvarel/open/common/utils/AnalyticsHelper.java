package com.norvarel.open.common.utils;

import com.norvarel.open.common.report.DataReporter;

import java.util.HashMap;

/**
 * Tells analytics who is using the app: sign 1 when a user logs in, 2 when they log out.
 */
public class AnalyticsHelper {
    public static final int SIGN_IN = 1;
    public static final int SIGN_OUT = 2;

    public static void postProfileSign(int sign) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", sign == SIGN_IN ? "in" : "out");
        map.put("member_id", sign == SIGN_IN ? String.valueOf(UserSession.getMemberId()) : "");
        DataReporter.trackCommonEvent("profile", map);
    }
}
