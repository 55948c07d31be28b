/*
 * Runnable that GoldToast posts on the content layout with a 2500 ms delay. run hands its captured
 * Activity, view and layout to GoldToast.removeToastView, which decides whether removal still
 * applies.
 */
package com.norvarel.open.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class GoldToastRemover implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final Activity activity;
    private final View toastView;
    private final FrameLayout layout;

    GoldToastRemover(Activity activity, View toastView, FrameLayout layout) {
        this.activity = activity;
        this.toastView = toastView;
        this.layout = layout;
    }

    @Override
    public void run() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            // Unlike the static helpers, this passes the instance itself as the receiver argument.
            final TrampolineResult result = mt.invoke(1, 9686, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        GoldToast.removeToastView(activity, toastView, layout);
    }
}
