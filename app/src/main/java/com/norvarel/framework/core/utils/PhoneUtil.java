package com.norvarel.framework.core.utils;

import java.util.regex.Pattern;

/** Phone number checks (mainland China mobile numbers: 11 digits starting with 1). */
public final class PhoneUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtil() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
