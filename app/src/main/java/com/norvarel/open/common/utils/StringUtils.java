package com.norvarel.open.common.utils;

/**
 * String checks for the search box.
 */
public class StringUtils {
    public static boolean isUrl(String text) {
        return UrlUtils.isUrl(text);
    }
}
