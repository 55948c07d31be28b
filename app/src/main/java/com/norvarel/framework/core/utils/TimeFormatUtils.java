package com.norvarel.framework.core.utils;

/** Countdown text. */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** Seconds as "mm:ss" ("h:mm:ss" from an hour on). */
    public static String formatSeconds(long seconds) {
        return TimeUtils.formatTime(seconds);
    }
}
