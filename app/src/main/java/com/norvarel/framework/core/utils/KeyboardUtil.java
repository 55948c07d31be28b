package com.norvarel.framework.core.utils;

import android.content.Context;
import android.view.View;

/** Shows and hides the soft keyboard (see KeyboardUtils). */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void showSoftInput(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }
}
