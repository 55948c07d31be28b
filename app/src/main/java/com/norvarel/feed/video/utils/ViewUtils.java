package com.norvarel.feed.video.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.config.FeedConfig;

/**
 * Small layout helpers of the video feed: margins and top padding set or shifted by a value, and
 * colour blending for tab strips.
 */
public class ViewUtils {

    /**
     * RESET sets the value, ADD adds it to the current one.
     */
    public enum LAYOUT_MODIFY_MODE {
        RESET,
        ADD
    }

    public static void setTopMargin(View view, LAYOUT_MODIFY_MODE mode, int value) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.topMargin = apply(mode, params.topMargin, value);
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, LAYOUT_MODIFY_MODE mode, int value) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.bottomMargin = apply(mode, params.bottomMargin, value);
        view.setLayoutParams(params);
    }

    /**
     * Moves the view down by changing its top margin.
     */
    public static void modifyMargin(View view, LAYOUT_MODIFY_MODE mode, int value) {
        setTopMargin(view, mode, value);
    }

    /**
     * Moves the view's content down by changing its top padding.
     */
    public static void modifyLayout(View view, LAYOUT_MODIFY_MODE mode, int value) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), apply(mode, view.getPaddingTop(), value),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The distance from the top of the screen at which the host shows the feed.
     */
    public static int getTopOffset(Context context) {
        return FeedConfig.getShowPosition();
    }

    /**
     * Blends two ARGB colours; fraction 0 gives startColor, 1 gives endColor.
     */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        int a = blend(fraction, (startColor >>> 24) & 0xff, (endColor >>> 24) & 0xff);
        int r = blend(fraction, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = blend(fraction, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = blend(fraction, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }

    private static int apply(LAYOUT_MODIFY_MODE mode, int current, int value) {
        return mode == LAYOUT_MODIFY_MODE.ADD ? current + value : value;
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }
}
