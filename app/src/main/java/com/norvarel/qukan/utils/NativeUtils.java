package com.norvarel.qukan.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Signs request parameters. */
public class NativeUtils {
    /** The signature of the joined parameters ("a=1&b=2"): their MD5, as lower-case hex. */
    public static String getInnoSoInfo(String params) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((params == null ? "" : params).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
