package com.norvarel.framework.core.utils;

import android.view.View;
import android.widget.TextView;

/** Drops listeners a view holds, so it no longer keeps its host alive. */
public final class ViewReleaseUtil {
    private ViewReleaseUtil() {
    }

    public static void release(View view) {
        if (view == null) return;
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        view.setOnTouchListener(null);
        if (view instanceof TextView) {
            ((TextView) view).setMovementMethod(null);
        }
    }
}
