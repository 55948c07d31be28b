package com.norvarel.qukan.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Sets the look of an activity's status bar. */
public class StatusBarUtils {

    /** Lets the content run under a transparent status bar. */
    public static void makeTranslucent(Activity activity) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Colours the status bar. */
    public static void setStatusBarTint(Activity activity, int color) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark text and icons on the status bar (light) or light ones (not light). */
    public static void setLightMode(Activity activity, boolean light) {
        Window window = window(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /** The bar's colour in light mode; before Android 6, where the icons stay light, it is darkened. */
    public static void setLightModeColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && color != Color.TRANSPARENT) {
            color = Color.argb(Color.alpha(color), Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
        }
        setStatusBarTint(activity, color);
    }

    /** Shows or hides the status bar. */
    public static void setStatusBarVisible(Activity activity, boolean visible) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The status bar's height in pixels (0 if unknown). */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }
}
