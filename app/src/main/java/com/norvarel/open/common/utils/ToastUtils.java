package com.norvarel.open.common.utils;

/**
 * A plain short toast (the app's GoldToast without gold).
 */
public class ToastUtils {
    public static void showToast(String message) {
        GoldToast.showToast(message);
    }
}
