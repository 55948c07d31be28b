package com.norvarel.framework.core.utils;

import android.net.Uri;
import android.text.TextUtils;

/** URL pieces: query parameters, and the host after a known scheme prefix. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String decode(String value) {
        return UrlCoder.decode(value);
    }

    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return null;
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** For "qukan://view?x=1" and prefix "qukan://": "view"; null if url lacks the prefix. */
    public static String getSchemeHost(String url, String prefix) {
        if (url == null || prefix == null || !url.startsWith(prefix)) return null;
        return StringUtils.stripPrefix(url, prefix);
    }
}
