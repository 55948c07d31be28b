package com.norvarel.open.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts how often something happened today, per key (stored in SpUtils, reset each day).
 */
public class DailyLimitUtils {
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static int getDailyCount(String key) {
        if (!today().equals(SpUtils.getString(key + "_day", ""))) {
            return 0;
        }
        return SpUtils.getInt(key + "_count", 0);
    }

    public static void recordDailyCount(String key) {
        int count = getDailyCount(key) + 1;
        SpUtils.putString(key + "_day", today());
        SpUtils.putInt(key + "_count", count);
    }

    /** True once today's count reached the limit. */
    public static boolean isLimitReached(String key, int limit) {
        return getDailyCount(key) >= limit;
    }

    /** True while today's count is below the limit. */
    public static boolean isUnderDailyLimit(String key, int limit) {
        return getDailyCount(key) < limit;
    }
}
