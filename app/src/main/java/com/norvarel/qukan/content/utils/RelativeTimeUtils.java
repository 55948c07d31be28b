/*
 * Turns the gap between two dates into a short Chinese relative-time label for display.
 * formatRelativeTime does the work and can be replaced wholesale through the static trampoline.
 */
package com.norvarel.qukan.content.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RelativeTimeUtils {

    public static MethodTrampoline sMethodTrampoline;
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static String[] zodiacNames = new String[] { "魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };

    /**
     * 格式化为相对时间
     */
    public static String formatRelativeTime(Date newDate, Date oldDate) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21085, null, new Object[]{newDate, oldDate},
                    String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }
        // If either date is missing, the result is null rather than a label.
        if (newDate == null || oldDate == null) {
            return null;
        }

        long diff = newDate.getTime() - oldDate.getTime();
        // A zero or negative gap, including newDate earlier than oldDate, reads as just now.
        if (diff <= 0) {
            return "刚刚";
        }

        long hours = diff / (60 * 60 * 1000);

        if (hours >= 24) {
            // Whole days are clamped to 1..7, and seven or more returns an empty string; e.g. 30
            // hours gives days 1 and "1天前".
            long days = Math.min(Math.max(1, diff / (24 * 60 * 60 * 1000)), 7);
            if (days >= 7) {
                return "";
            }
            return days + "天前";
        } else {
            // Under a day: up to one minute reads as just now, under an hour shows whole minutes,
            // and anything longer shows whole hours; e.g. 90 minutes gives hours 1 and "1小时前".
            if (diff <= 60 * 1000) {
                return "刚刚";
            } else if (diff < 60 * 60 * 1000) {
                return diff / (60 * 1000) + "分钟前";
            } else {
                return hours + "小时前";
            }
        }

    }

}
