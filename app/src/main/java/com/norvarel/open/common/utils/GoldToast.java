/*
 * Shows two kinds of toast: a plain text toast through MsgUtils, and a gold-coin view laid over
 * the content FrameLayout of the top Activity. The gold view is centered and then removed 2500 ms
 * later by a posted GoldToastRemover. showGoldToast and show feed a count into
 * showGoldRedRainToast with an empty type, which hides the type label. Each method except show
 * first lets the static sMethodTrampoline answer the call; if it is null, unhandled or failed, the
 * local body runs.
 */
package com.norvarel.open.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.open.common.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class GoldToast {
    public static MethodTrampoline sMethodTrampoline;

    private static Context getAppContext() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9681, null, new Object[0], Context.class);
            if (result.handled && !result.failed) {
                return (Context) result.value;
            }
        }
        // No Activity is needed for the text toast; it uses the application context from
        // App.get().
        return App.get();
    }

    public static void showToast(CharSequence text) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9682, null, new Object[]{text}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Precondition: text is non-null, since toString is called on it; 3000 is passed as the
        // duration argument to MsgUtils.showToast.
        MsgUtils.showToast(getAppContext(), text.toString(), 3000);
    }

    public static void showGoldToast(int goldCount) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9683, null, new Object[]{goldCount}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // An empty type makes showGoldRedRainToast hide the type label, so only the count line
        // shows.
        showGoldRedRainToast(goldCount, "");
    }

    public static void showGoldRedRainToast(int count, String type) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9684, null, new Object[]{count, type}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        Activity activity = getTopActivity();
        // Returns silently when there is no valid top Activity, so a call with no Activity on
        // screen draws nothing.
        if (!ActivityValidator.isValid(activity)) return;

        // The toast is overlaid on the window's content container rather than shown as a system
        // Toast; a missing container ends the call.
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        if (root == null) return;

        // Inflated with a null parent so the view is not attached yet; its layout params are
        // supplied by addView below.
        View toastView = LayoutInflater.from(App.get()).inflate(R.layout.toast_red_rain_gold, null);

        ((NetworkImageView) toastView.findViewById(R.id.img_gold)).noDefaultLoadImage()
                .setImage("https://cdn.example/images/toast_gold.webp");

        TextView tvGoldCount = (TextView) toastView.findViewById(R.id.tv_get_gold);//金币数量
        TextView tvGoldType = (TextView) toastView.findViewById(R.id.tv_gold_type);//金币类型

        // TextUtils.isEmpty treats null and empty alike, so both hide the type label with GONE,
        // which also frees its space in the layout.
        if (!TextUtils.isEmpty(type)) {
            tvGoldType.setVisibility(View.VISIBLE);
            tvGoldType.setText(type);
        } else {
            tvGoldType.setVisibility(View.GONE);
        }

        // Example: count 50 gives "+50金币".
        tvGoldCount.setText(String.format("+%d金币", count));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.addView(toastView, params);

        // The remover captures the Activity, view and root; after 2500 ms it calls
        // removeToastView, which rechecks them before removing.
        root.postDelayed(new GoldToastRemover(activity, toastView, root), 2500);
    }

    /**
     * Removes only if the Activity is still valid and the view is still a direct child of root, so
     * a repeated run, or a view already detached elsewhere, does nothing.
     */
    static final void removeToastView(Activity activity, View toastView, FrameLayout root) {
        if (ActivityValidator.isValid(activity) && toastView != null && toastView.getParent() == root) {
            root.removeView(toastView);
        }
    }

    private static Activity getTopActivity() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9685, null, new Object[0], Activity.class);
            if (result.handled && !result.failed) {
                return (Activity) result.value;
            }
        }
        // The ActivityStack singleton's top Activity can be null; the caller checks it with
        // ActivityValidator.isValid before use.
        return ActivityStack.getInstance().getTopActivity();
    }

    /** The gold toast for a coin count (showGoldToast). */
    public static void show(int goldCount) {
        showGoldToast(goldCount);
    }
}
