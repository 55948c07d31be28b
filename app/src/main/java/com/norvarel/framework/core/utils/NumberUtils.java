package com.norvarel.framework.core.utils;

/** Number parsing that gives 0 instead of failing. */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
