package com.norvarel.open.common.utils;

import com.norvarel.qukan.basic.LocaleTimeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. "Today" is the server's today (LocaleTimeManager).
 */
public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar days from the first to the second "yyyy-MM-dd HH:mm:ss" date (negative when the
     * second is earlier); 0 when either can't be read.
     */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
        try {
            Date start = format.parse(from);
            Date end = format.parse(to);
            long days = (startOfDay(end.getTime()) - startOfDay(start.getTime())) / (24L * 60 * 60 * 1000);
            return (int) Math.round((double) days);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whether the stored time (ms) lies on today, as the once-a-day checks that call it read it; 0 (never) does not. */
    public static boolean isStoredDayBeforeToday(long time) {
        long today = startOfDay(LocaleTimeManager.getInstance().getLocaleTimeOrNow());
        return startOfDay(time) == today;
    }

    /** The same for the time stored under a SpUtils key. */
    public static boolean isStoredDayBeforeToday(String key) {
        return isStoredDayBeforeToday(SpUtils.getLong(key, 0L));
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
