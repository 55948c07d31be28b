package com.norvarel.framework.core.utils;

/** String helpers for URLs. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String decode(String value) {
        return UrlCoder.decode(value);
    }

    /** Drops the prefix (when present) and any query or fragment: "qukan://view?a=1" gives "view". */
    public static String stripPrefix(String url, String prefix) {
        if (url == null) return null;
        String rest = prefix != null && url.startsWith(prefix) ? url.substring(prefix.length()) : url;
        int cut = rest.length();
        int q = rest.indexOf('?');
        if (q >= 0) cut = q;
        int h = rest.indexOf('#');
        if (h >= 0 && h < cut) cut = h;
        return rest.substring(0, cut);
    }
}
