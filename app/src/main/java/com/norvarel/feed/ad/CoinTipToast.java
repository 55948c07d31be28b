/*
 * Shows a short text tip in a custom toast centered on screen, reusing one static Toast and its
 * inflated view across calls. show delegates to showWithDuration with Toast.LENGTH_SHORT;
 * showWithDuration builds the toast the first time and afterwards only updates the text and
 * duration before showing it again.
 */
package com.norvarel.feed.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CoinTipToast {

    /**
     * Shared by all calls; created lazily and never cleared in this class.
     */
    private static Toast toast;
    private static View toastView;
    private static TextView toastText;
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;

    public static void show(Context context, String text) {
        MethodBeat.i(5809);
        MethodTrampoline sMethodTrampoline = CoinTipToast.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1522, null, new Object[]{context, text}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5809);
                return;
            }
        }
        showWithDuration(context, text, Toast.LENGTH_SHORT);
        MethodBeat.o(5809);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        MethodBeat.i(5810);
        MethodTrampoline sMethodTrampoline = CoinTipToast.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1523, null,
                    new Object[]{context, text, new Integer(duration)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5810);
                return;
            }
        }
        // A null context returns before any toast is built, so nothing is shown.
        if (context == null) {
            MethodBeat.o(5810);
            return;
        }

        // The toast is built on the application context while the layout is inflated with the
        // caller's context; building it once means later calls reuse the same toast and view.
        if (toast == null || toastText == null) {
            toast = new Toast(context.getApplicationContext());
            toastView = LayoutInflater.from(context).inflate(
                            R.layout.feed_toast_coin_tip_view,
                    null
            );
            toastText = toastView.findViewById(R.id.tv_coin_text);

            // Empty or null text leaves the layout's default text on first build; on later calls
            // the same check in the else branch keeps the previous tip instead.
            if (!TextUtils.isEmpty(text)) {
                toastText.setText(text);
            }
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastView);
        } else {
            if (!TextUtils.isEmpty(text)) {
                toastText.setText(text);
            }
            toast.setDuration(duration);
        }
        toast.show();
        MethodBeat.o(5810);
    }
}
