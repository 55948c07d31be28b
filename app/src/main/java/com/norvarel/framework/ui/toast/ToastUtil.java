package com.norvarel.framework.ui.toast;

/** Shows a plain toast (see ToastHelper). */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        ToastHelper.show(text);
    }
}
