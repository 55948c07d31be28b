/*
 * Converts dp to pixels and reports screen sizes, caching measured values in public static fields.
 * getScreenShortSide and getScreenLongSide fill the two sides and density once through
 * initScreenMetrics, and getRealScreenHeight fills realScreenHeight once; later calls return the
 * cached values. dpToPxApp uses the application's density. dpToPx and dp2px go through
 * dpToPxForContext, which uses densityDpi / 160 from the system resources when no Context is
 * given. Each method with a trampoline check lets sMethodTrampoline answer first.
 */
package com.norvarel.open.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ScreenUtils {

    /**
     * Filled by initScreenMetrics as the smaller of width and height in pixels, whatever the
     * orientation; 0 until then.
     */
    public static int screenShortSide;//width < height
    public static int screenLongSide;//width < height
    /**
     * Set from DisplayMetrics.density alongside the two sides in initScreenMetrics.
     */
    public static float density;
    /**
     * 0 means not yet measured; getRealScreenHeight fills it once and does not refresh it.
     */
    public static int realScreenHeight;
    public static MethodTrampoline sMethodTrampoline;

    public static int dpToPxApp(float dpValue) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9729, null, new Object[]{dpValue}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        final float scale = App.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenShortSide(Context ctx) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9732, null, new Object[]{ctx}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        initScreenMetrics(ctx);
        return screenShortSide;
    }

    public static int getScreenLongSide(Context ctx) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9733, null, new Object[]{ctx}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        initScreenMetrics(ctx);
        return screenLongSide;
    }

    public static int getRealScreenHeight(Context ctx) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9734, null, new Object[]{ctx}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        if (realScreenHeight == 0) {
            // Precondition: ctx must be an Activity, since it is cast for its WindowManager;
            // getRealMetrics reports the full display, including system decoration.
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) ctx).getWindowManager().getDefaultDisplay().getRealMetrics(metric);

            realScreenHeight = metric.heightPixels;
        }
        return realScreenHeight;
    }

    public static int getScreenWidth(Context context) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9735, null, new Object[]{context}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // Unlike the cached sides, this is measured on every call and follows the current
        // orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private static void initScreenMetrics(Context ctx) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9740, null, new Object[]{ctx}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Measures only while either side is unset, so the first Context's metrics stay for the
        // process; a later rotation changes nothing, because the swap keeps short below long.
        if (screenShortSide <= 0 || screenLongSide <= 0) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            screenShortSide = dm.widthPixels;
            screenLongSide = dm.heightPixels;
            // The swap keeps the rule short <= long. Example: a landscape 2340x1080 display gives
            // short 1080 and long 2340.
            if (screenShortSide > screenLongSide) {
                int temp = screenShortSide;
                screenShortSide = screenLongSide;
                screenLongSide = temp;
            }
            density = dm.density;
        }
    }

    public static int dpToPx(float dpValue) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9741, null, new Object[]{dpValue}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // A null context makes dpToPxForContext fall back to Resources.getSystem().
        return dpToPxForContext(null, dpValue);
    }

    public static int dpToPxForContext(Context context, float dpValue) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9742, null, new Object[]{context, dpValue}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // densityDpi / 160 is the scale relative to the 160 dpi baseline. Example: 440 dpi gives
        // 2.75, so 10 dp becomes (int)(27.5 + 0.5) = 28.
        float scale = getResourcesOf(context).getDisplayMetrics().densityDpi / 160.0F;
        return (int) (dpValue * scale + 0.5F);
    }

    public static Resources getResourcesOf(Context context) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9747, null, new Object[]{context}, Resources.class);
            if (result.handled && !result.failed) {
                return (Resources) result.value;
            }
        }
        // Resources.getSystem() carries the system's display metrics, so the result does not
        // depend on any app context.
        return context == null ? Resources.getSystem() : context.getResources();
    }

    /**
     * Plain alias of dpToPx with no trampoline check of its own.
     */
    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }
}
