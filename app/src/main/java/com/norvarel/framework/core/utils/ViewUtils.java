package com.norvarel.framework.core.utils;

import android.view.View;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Asks the view for a new layout pass and redraw. */
    public static void refreshLayout(View view) {
        if (view == null) return;
        view.requestLayout();
        view.invalidate();
    }
}
