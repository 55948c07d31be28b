package com.norvarel.open.common.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Whether typed text is a web address (with or without scheme).
 */
public class UrlUtils {
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String value = text.trim();
        return !value.contains(" ") && Patterns.WEB_URL.matcher(value).matches();
    }
}
