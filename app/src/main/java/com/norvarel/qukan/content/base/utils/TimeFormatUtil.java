package com.norvarel.qukan.content.base.utils;

import java.util.Locale;

/**
 * Formats a play position or duration given in milliseconds as "mm:ss", or "h:mm:ss" from an
 * hour on. Negative values count as 0.
 */
public class TimeFormatUtil {

    public static String formatMillis(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return formatMillis(millis);
    }

    public static String format(long millis) {
        return formatMillis(millis);
    }
}
