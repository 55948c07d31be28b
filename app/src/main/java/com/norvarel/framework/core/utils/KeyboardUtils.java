package com.norvarel.framework.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the keyboard for the activity's focused view. */
    public static void showSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = imm(context != null ? context : view.getContext());
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        View target = view;
        if (target == null && activity != null) target = activity.getCurrentFocus();
        hideSoftInput(activity, target);
    }
}
