package com.norvarel.framework.core.utils;

/** Shows a plain toast (see framework.ui.toast.ToastHelper). */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        com.norvarel.framework.ui.toast.ToastHelper.show(text);
    }
}
