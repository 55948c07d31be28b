package com.norvarel.agile.uitl;

import android.view.View;

/** View helpers for pages being destroyed. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Releases the view tree's listeners and images (see ViewUnbinder). */
    public static void release(View view) {
        ViewUnbinder.unbind(view);
    }
}
