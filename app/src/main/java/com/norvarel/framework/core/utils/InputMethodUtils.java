package com.norvarel.framework.core.utils;

import android.content.Context;
import android.view.View;

/** Hides the soft keyboard (see KeyboardUtils). */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }
}
