package com.norvarel.framework.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** URL encoding and decoding (UTF-8); the input back unchanged if it can't be decoded. */
public final class UrlCoder {
    private UrlCoder() {
    }

    public static String decode(String value) {
        if (value == null) return null;
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
