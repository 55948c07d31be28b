package com.norvarel.open.common.utils;

import com.norvarel.qukan.basic.LocaleTimeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remembers the day the app was first opened: by the device clock (checkSystemFirstOpen, at
 * start) and by server time (checkServiceFirstOpen, on each server reply).
 */
public class AppFirstOpenHelper {
    private static final String KEY_SYSTEM_DAY = "key_first_open_system_day";
    private static final String KEY_SERVICE_DAY = "key_first_open_service_day";

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(time));
    }

    public static void checkSystemFirstOpen() {
        if (SpUtils.getString(KEY_SYSTEM_DAY, "").isEmpty()) {
            SpUtils.putString(KEY_SYSTEM_DAY, day(System.currentTimeMillis()));
        }
    }

    public static void checkServiceFirstOpen() {
        if (SpUtils.getString(KEY_SERVICE_DAY, "").isEmpty()) {
            SpUtils.putString(KEY_SERVICE_DAY, day(LocaleTimeManager.getInstance().getLocaleTimeOrNow()));
        }
    }

    public static boolean isSystemFirstOpen() {
        return day(System.currentTimeMillis()).equals(SpUtils.getString(KEY_SYSTEM_DAY, ""));
    }

    /** Whether today (server time) is the day of the first open. */
    public static boolean isServiceFirstOpen() {
        return day(LocaleTimeManager.getInstance().getLocaleTimeOrNow()).equals(SpUtils.getString(KEY_SERVICE_DAY, ""));
    }
}
