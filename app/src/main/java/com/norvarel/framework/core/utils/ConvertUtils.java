/*
 * Converts strings to numbers and Base64 text, and the parsing helpers turn bad input into 0
 * instead of throwing. Each method first asks sMethodTrampoline and returns its value when the
 * result is handled and not skipped.
 */
package com.norvarel.framework.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ConvertUtils {
    
    public static String encodeBase64(String source) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3636, null, new Object[]{source}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        // source must be non-null; the bytes use the platform default charset, and Base64.DEFAULT
        // output ends with a line break.
        return Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
    }

    /**
     * 将String解析为Int
     */
    public static int parseInt(String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3638, null, new Object[]{value}, Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        if (TextUtils.isEmpty(value))
            return 0;

        try {
            // Null, empty or malformed text gives 0, as does overflow: "2147483648" returns 0.
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * 解析长整型，不抛异常
     */
    public static long parseLong(String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3639, null, new Object[]{value}, Long.TYPE);
            if (result.handled && !result.skipped) {
                return ((Long) result.value).longValue();
            }
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Same rules as parseInt, over the long range.
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static Integer toInteger(Object value) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3640, null, new Object[]{value}, Integer.class);
            if (result.handled && !result.skipped) {
                return (Integer) result.value;
            }
        }
        try {
            if (value instanceof Integer) {
                return (Integer) value;
            }

            if (value instanceof Number) {
                // Narrows like a Java cast: 3.9 becomes 3, and 5000000000L wraps to 705032704.
                return ((Number) value).intValue();
            }

            if (value instanceof CharSequence) {
                // Text must be a plain decimal integer; " 7" or "1.5" throws and ends in 0.
                return Integer.valueOf(value.toString());
            }

            // null and every other type map to 0.
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
    public static MethodTrampoline sMethodTrampoline;
}
