package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes and dp/px conversion (the context-free forms use the system metrics). */
public final class ScreenUtil {
    /** The system display density (px per dp). */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) return context.getResources().getDisplayMetrics();
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPxInt(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int toPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2pxNoContext(float dp) {
        return dp2px(null, dp);
    }

    public static int getPixelSize(float dp) {
        return dp2px(null, dp);
    }

    public static int convertDpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Full display size, including system bars, when the window manager gives it. */
    public static int getPhysicalWidth(Context context) {
        DisplayMetrics real = realMetrics(context);
        return real != null ? real.widthPixels : getScreenWidth(context);
    }

    public static int getPhysicalHeight(Context context) {
        DisplayMetrics real = realMetrics(context);
        return real != null ? real.heightPixels : getScreenHeight(context);
    }

    private static DisplayMetrics realMetrics(Context context) {
        if (context == null) return null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) return null;
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(context, 24f);
    }

    /** "1" for portrait, "2" for landscape (Configuration.ORIENTATION_*), "" if unknown. */
    public static String getOrientation(Context context) {
        if (context == null) return "";
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) return "";
        return String.valueOf(orientation);
    }
}
