package com.norvarel.framework.core.utils;

import android.view.View;

/** Shows the soft keyboard (see KeyboardUtils). */
public final class SoftInputUtil {
    private SoftInputUtil() {
    }

    public static void showSoftInput(View view) {
        KeyboardUtils.showSoftInput(view);
    }
}
