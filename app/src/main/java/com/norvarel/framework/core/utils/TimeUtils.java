package com.norvarel.framework.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Countdown text and "time ago" text. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Seconds as "mm:ss" ("h:mm:ss" from an hour on); negative counts as 0. */
    public static String formatTime(long seconds) {
        long s = Math.max(0L, seconds);
        long h = s / 3600L;
        long m = (s % 3600L) / 60L;
        long sec = s % 60L;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** How long before now (clientDate) serverDate was: 刚刚, N分钟前, N小时前, N天前, or the date. */
    public static String getTimeInterval(Date now, Date then) {
        if (now == null || then == null) return "";
        long diff = (now.getTime() - then.getTime()) / 1000L;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return (diff / 60) + "分钟前";
        if (diff < 86400) return (diff / 3600) + "小时前";
        if (diff < 86400L * 30) return (diff / 86400) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(then);
    }
}
