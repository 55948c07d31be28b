package com.norvarel.agile.uitl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/** Cuts a destroyed page's views loose from listeners and images, so they can be collected. */
public final class ViewUnbinder {
    private ViewUnbinder() {
    }

    public static void unbind(View view) {
        if (view == null) return;
        try {
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            view.setOnTouchListener(null);
        } catch (RuntimeException ignored) {
            // some views refuse listeners (AdapterView.setOnClickListener)
        }
        // The background stays on the view (views still to be detached read it, as SwipeRefreshLayout
        // does its circle's); only its link back to the view is cut.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
        }
    }
}
