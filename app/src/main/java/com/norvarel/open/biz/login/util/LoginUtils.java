/*
 * Static helpers for login code: reading a device info string, checking text for whitespace or for
 * digits only, and parsing a digits-only string to an int. Each method first asks
 * sMethodTrampoline, and if the call is intercepted and not passed through, that result is cast
 * and returned instead. parseIntSafely builds on isAllDigits, so changing the digit rule changes
 * what parses.
 */
package com.norvarel.open.biz.login.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class LoginUtils {
    // Set by the hot-patch runtime; when present it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    public static String getDeviceInfo(Context context) {
        MethodTrampoline trampoline = LoginUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8717, null, new Object[]{context}, String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        // A null context yields the string "0" rather than null; otherwise the value comes
        // straight from InnoMain.loadInfo.
        return context == null ? 0 + "" : InnoMain.loadInfo(context);
    }

    /**
     * 包含空格
     */
    public static boolean containsWhitespace(@NonNull String text) {
        MethodTrampoline trampoline = LoginUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8719, null, new Object[]{text}, boolean.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        // Text must be non-null, or length() throws. The loop stops at the first whitespace: "a b"
        // returns true at index 1, and an empty string returns false.
        for (int i = 0; i < text.length(); ++i) {
            int e = text.codePointAt(i);
            if (Character.isWhitespace(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否全是数字
     */
    public static boolean isAllDigits(String cityCode) {
        MethodTrampoline trampoline = LoginUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8720, null, new Object[]{cityCode}, boolean.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        // Null and empty both return false, so an empty code never counts as numeric.
        if (TextUtils.isEmpty(cityCode)) {
            return false;
        }
        // Scans from the end and stops at the first non-digit, so "12a" fails at index 2 and a
        // signed "-5" is rejected.
        for (int i = cityCode.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(cityCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析字符串 安全版本
     */
    public static int parseIntSafely(String cityString) {
        MethodTrampoline trampoline = LoginUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8721, null, new Object[]{cityString}, int.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Integer) patchResult.result;
            }
        }

        // -1 is returned for every rejected input: empty, non-digit, signed or out of range.
        int cityCode = -1;
        try {
            if (isAllDigits(cityString)) {
                // A digits-only value past the int range, such as "99999999999", passes
                // isAllDigits, but parseInt throws and the catch leaves -1.
                cityCode = Integer.parseInt(cityString);
            }
        } catch (Exception e) {
            // not a parsable int, fall back to -1
        }

        return cityCode;
    }
}
