/*
 * Status bar helpers that make an Activity's status bar transparent, translucent or coloured,
 * switch its icons to dark, and add or strip the views and margins tied to those modes.
 * setStatusBarMode picks one path by API level: 23 and up, 21 to 22, or 19 to 20, and does nothing
 * below 19. The KitKat path places a coloured view tagged "statusBarView" in the decor view. The
 * newer paths remove that view and take its height back out of the content root's top margin. Each
 * method first offers the call to sMethodTrampoline and returns that result when handled and not
 * proceeding.
 */
package com.norvarel.feed.video.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Interception hook read once per call by each method here; null leaves every method to run
     * its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Light grey fill, assigned in the static block. The Lollipop path uses it when no dark-icon
     * call succeeds, and the KitKat placeholder view always uses it.
     */
    public static final int defaultStatusBarColor;

    static {
        MethodBeat.i(7193);
        defaultStatusBarColor = Color.rgb(0xBF, 0xBF, 0xC0); // BFBFC0
        MethodBeat.o(7193);
    }

    /**
     * overlay lays content out under a transparent bar, and isDarkMode asks for dark status bar
     * icons. On API 19 and 20 both flags are ignored, because the KitKat path reads neither and
     * draws a default grey bar instead.
     */
    public static void setStatusBarMode(Activity activity, boolean overlay, boolean isDarkMode) {
        MethodBeat.i(7181);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2964, null, new Object[]{activity, overlay, isDarkMode}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7181);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarMarshmallow(activity, overlay, isDarkMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarLollipop(activity, overlay, isDarkMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarKitKat(activity, overlay, isDarkMode);
        }
        MethodBeat.o(7181);
    }

    /**
     * Everything runs inside catch Throwable. A failure here, such as a content root whose params
     * are not FrameLayout.LayoutParams, is silently ignored.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarMarshmallow(Activity activity, boolean overlay, boolean isDarkMode) {
        MethodBeat.i(7182);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(10, 2965, null, new Object[]{activity, overlay, isDarkMode}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7182);
                return;
            }
        }
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Overlay mode clears the translucent flag and sets LAYOUT_STABLE and
            // LAYOUT_FULLSCREEN, which lets content draw under a transparent bar.
            // LIGHT_STATUS_BAR, added in dark mode, makes the platform draw dark icons.
            if (overlay) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (isDarkMode) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // LIGHT_STATUS_BAR only takes effect when the window draws its own bar background
                // and is not translucent. That is why, in dark mode, the translucent flag just
                // added is cleared again before the light flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (isDarkMode) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // setSystemUiVisibility replaces the whole flag set, so this also clears
                    // light-icon or layout flags left by an earlier call.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            // The first child of android.R.id.content is the layout given to setContentView.
            // Cleanup first strips any KitKat placeholder and its margin. Turning off
            // fitsSystemWindows and requesting insets again then makes the root lay out under the
            // new flags. A null root skips this step.
            View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                subtractStatusBarMargin(activity, rootView);
                rootView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(rootView);
            }
        } catch (Throwable ignored) {
        }
        MethodBeat.o(7182);
    }

    /**
     * Looks up the framework dimen status_bar_height by name. getIdentifier returns 0 when it is
     * absent, and the result then stays 0. getDimensionPixelOffset truncates the pixel size to an
     * int.
     */
    public static int getStatusBarHeight(Context context) {
        MethodBeat.i(7183);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2966, null, new Object[]{context}, Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                int intValue = (int) invoke.result;
                MethodBeat.o(7183);
                return intValue;
            }
        }
        int result = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelOffset(resId);
        }
        MethodBeat.o(7183);
        return result;

    }

    /**
     * Looks for the view tagged "statusBarView", as added by addStatusBarView, removes it from the
     * decor view and returns true. It returns false when none is found, so callers can tell
     * whether a placeholder existed.
     */
    public static boolean removeStatusBarView(Activity activity) {
        MethodBeat.i(7184);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2967, null, new Object[]{activity}, Boolean.TYPE);
            if (invoke.handled && !invoke.proceed) {
                boolean booleanValue = (boolean) invoke.result;
                MethodBeat.o(7184);
                return booleanValue;
            }
        }
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = viewGroup.findViewWithTag("statusBarView");
        if (statusBarView != null) {
            viewGroup.removeView(statusBarView);
            MethodBeat.o(7184);
            return true;
        }
        MethodBeat.o(7184);
        return false;
    }

    /**
     * Only when a placeholder was actually removed is the status bar height taken off rootView's
     * top margin, floored at 0. With height 72, a margin of 100 becomes 28 and a margin of 60
     * becomes 0. The cast requires rootView to carry FrameLayout.LayoutParams, otherwise a
     * ClassCastException is thrown. The root's tag is cleared afterwards.
     */
    public static void subtractStatusBarMargin(Activity activity, View rootView) {
        MethodBeat.i(7185);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2968, null, new Object[]{activity, rootView}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7185);
                return;
            }
        }
        if (removeStatusBarView(activity)) {
            if (rootView != null) {
                int statusBarHeight = getStatusBarHeight(activity);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                lp.topMargin = Math.max(lp.topMargin - statusBarHeight, 0);
                rootView.setLayoutParams(lp);
                rootView.setTag(null);
            }
        }
        MethodBeat.o(7185);
    }

    /**
     * Returns false at once unless Build.MANUFACTURER matches the checked vendor string, ignoring
     * case. Otherwise it reads the static EXTRA_FLAG_STATUS_BAR_DARK_MODE int from the vendor
     * LayoutParams class by reflection. It then calls the window's setExtraFlags(value, mask),
     * with mask set to that flag and value set to the flag or 0, so only that bit changes. Any
     * reflection failure returns false.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        MethodBeat.i(7186);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2969, null, new Object[]{activity, darkmode}, Boolean.TYPE);
            if (invoke.handled && !invoke.proceed) {
                boolean booleanValue = (boolean) invoke.result;
                MethodBeat.o(7186);
                return booleanValue;
            }
        }
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MethodBeat.o(7186);
            return false;
        }
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class miuilayoutparams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // These window flag changes run only after Class.forName succeeds, but before the
            // field and method lookups. They therefore stay applied even if a later lookup fails
            // and false is returned. setSystemUiVisibility also replaces all earlier UI flags.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int darkModeFlag = miuilayoutparams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuilayoutparams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            MethodBeat.o(7186);
            return false;
        }
        MethodBeat.o(7186);
        return true;
    }

    /**
     * Applies the same manufacturer gate with another vendor string. By reflection it reads the
     * static MEIZU_FLAG_DARK_STATUS_BAR_ICON bit and the meizuFlags int of the window's
     * LayoutParams. It sets the bit with OR for darkmode, or clears it with AND NOT otherwise,
     * leaving other bits alone, then hands the params back through setAttributes. A missing field
     * or any other Exception returns false.
     */
    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        MethodBeat.i(7187);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2970, null, new Object[]{activity, darkmode}, Boolean.TYPE);
            if (invoke.handled && !invoke.proceed) {
                boolean booleanValue = (boolean) invoke.result;
                MethodBeat.o(7187);
                return booleanValue;
            }
        }
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            MethodBeat.o(7187);
            return false;
        }
        Window window = activity.getWindow();
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            darkFlag.setAccessible(true);
            int bit = field.getInt(null);
            int value = darkFlag.getInt(layoutParams);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            darkFlag.setInt(layoutParams, value);
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            MethodBeat.o(7187);
            return false;
        }
        MethodBeat.o(7187);
        return true;

    }

    /**
     * API 21 and 22 have no LIGHT_STATUS_BAR, so dark icons depend on the two vendor helpers. The
     * || short-circuits, so the second helper runs only if the first returns false. The later
     * setSystemUiVisibility call overwrites any UI flags the first helper set. Unlike the
     * Marshmallow path there is no try/catch, so exceptions reach the caller.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarLollipop(Activity activity, boolean overlay, boolean isDarkMode) {
        MethodBeat.i(7188);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(10, 2971, null, new Object[]{activity, overlay, isDarkMode}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7188);
                return;
            }
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (overlay) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isDarkMode) {
                // 厂商深色图标设置成功时用透明状态栏，否则用灰色状态栏
                if (setMiuiStatusBarDarkMode(activity, true) || setMeizuStatusBarDarkMode(activity, true)) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(defaultStatusBarColor);//BFBFC0
                }
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            subtractStatusBarMargin(activity, rootView);
            rootView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(rootView);
        }
        MethodBeat.o(7188);
    }

    //KITKAT
    private static void setStatusBarKitKat(Activity activity, boolean overlay, boolean isDarkMode) {
        // Sets the translucent flag. Then, when a content root exists, it drops any earlier
        // placeholder before adding a new one with defaultStatusBarColor and the full status bar
        // height, so repeated calls never stack views. overlay and isDarkMode are not read here.
        MethodBeat.i(7189);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(10, 2972, null, new Object[]{activity, overlay, isDarkMode}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7189);
                return;
            }
        }
        Window window = activity.getWindow();
        // 4.4 用半透明状态栏并增加 statusBar view 设置颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            removeStatusBarView(activity);
            addStatusBarView(activity, defaultStatusBarColor, statusBarHeight);
            rootView.setFitsSystemWindows(false);
        }
        MethodBeat.o(7189);
    }

    /**
     * Adds a plain full-width view, height pixels tall with top gravity, carrying the tag that
     * removeStatusBarView searches for. It is added as the decor view's last child, so it draws
     * above the earlier ones.
     */
    private static View addStatusBarView(Activity activity, int color, int height) {
        MethodBeat.i(7190);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(10, 2973, null, new Object[]{activity, color, height}, View.class);
            if (invoke.handled && !invoke.proceed) {
                View result = (View) invoke.result;
                MethodBeat.o(7190);
                return result;
            }
        }
        ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
        View statusView = new View(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.TOP;
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);
        statusView.setTag("statusBarView");
        decorView.addView(statusView);
        MethodBeat.o(7190);
        return statusView;
    }

    /**
     * Wraps the first child of android.R.id.content through wrapWithStatusBarPlaceholder; when the
     * content frame has no child, nothing changes.
     */
    public static void setContentStatusBarColor(Activity activity, int color) {
        MethodBeat.i(7191);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2974, null, new Object[]{activity, color}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7191);
                return;
            }
        }
        ViewGroup parent = ((ViewGroup) activity.findViewById(android.R.id.content));
        wrapWithStatusBarPlaceholder(parent.getChildAt(0), color);
        MethodBeat.o(7191);
    }

    /**
     * Replaces originViewGroup in its parent with a vertical LinearLayout. The layout holds a
     * status-bar-height view of color, with id feed_id_custom_status_bar, above the original view,
     * so content starts below the bar. A null view or parent returns unchanged. Each call wraps
     * again, so two calls leave two placeholders stacked.
     */
    public static void wrapWithStatusBarPlaceholder(View originViewGroup, int color) {
        MethodBeat.i(7192);
        final MethodTrampoline sMethodTrampoline = StatusBarUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2975, null, new Object[]{originViewGroup, color}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7192);
                return;
            }
        }
        if (originViewGroup == null) {
            MethodBeat.o(7192);
            return;
        }
        ViewGroup parent = (ViewGroup) originViewGroup.getParent();

        if (parent == null) {
            MethodBeat.o(7192);
            return;
        }

        LinearLayout wrapView = new LinearLayout(originViewGroup.getContext());
        wrapView.setOrientation(LinearLayout.VERTICAL);
        wrapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View statusBarHolderView = new View(originViewGroup.getContext());
        statusBarHolderView.setId(R.id.feed_id_custom_status_bar);
        statusBarHolderView.setBackgroundColor(color);

        int statusBarHeight = getStatusBarHeight(originViewGroup.getContext());
        wrapView.addView(statusBarHolderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        // A View can have only one parent, so it must be detached before wrapView.addView, which
        // would otherwise throw IllegalStateException.
        parent.removeView(originViewGroup);
        wrapView.addView(originViewGroup);

        // The index argument is MATCH_PARENT, which is -1, and addView treats -1 as append. The
        // wrapper therefore goes after any other children rather than at the original view's
        // position.
        parent.addView(wrapView, ViewGroup.LayoutParams.MATCH_PARENT, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MethodBeat.o(7192);
    }
}
