package com.norvarel.framework.core.utils;

import com.norvarel.framework.ui.toast.ToastHelper;

/** Shows a plain toast, short or long (see framework.ui.toast.ToastHelper). */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(CharSequence text) {
        ToastHelper.show(text);
    }

    public static void showToast(CharSequence text) {
        ToastHelper.show(text);
    }

    public static void showLong(CharSequence text) {
        ToastHelper.showLong(text);
    }
}
