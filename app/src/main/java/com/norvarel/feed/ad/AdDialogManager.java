/*
 * Keeps at most one full-screen ad dialog open at a time through static state. show replaces any
 * current dialog by first calling dismiss, then builds a new one with createDialog from the
 * context and request parameters and displays it. dismiss closes the stored dialog if it is
 * visible and clears the reference. All methods are static and share the single dialog field.
 */
package com.norvarel.feed.ad;

import android.content.Context;

import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdDialogManager {

    /**
     * The only dialog this class tracks; null when none has been shown or after dismiss.
     */
    private static FullScreenAdDialog dialog;
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;

    public static void show(Context context, ADRequestParams params) {
        MethodBeat.i(5805);
        MethodTrampoline sMethodTrampoline = AdDialogManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1512, null, new Object[]{context, params},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5805);
                return;
            }
        }
        // Null params leave any current dialog untouched and show nothing.
        if (params == null) {
            MethodBeat.o(5805);
            return;
        }
        // Dismissing first stops an earlier dialog from staying on screen once its reference is
        // overwritten.
        dismiss();
        dialog = createDialog(context, params);
        if (dialog != null) {
            dialog.show();
        }
        MethodBeat.o(5805);
    }

    private static FullScreenAdDialog createDialog(Context context, ADRequestParams params) {
        MethodBeat.i(5806);
        MethodTrampoline sMethodTrampoline = AdDialogManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(10, 1513, null, new Object[]{context, params},
                    FullScreenAdDialog.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                FullScreenAdDialog patched = (FullScreenAdDialog) patchResult.result;
                MethodBeat.o(5806);
                return patched;
            }
        }
        // AdDialog is returned as a FullScreenAdDialog, so the builder's result is a subclass of
        // it.
        AdDialog newDialog = new AdDialog.AdDialogBuilder()
                .setContext(context)
                .setRequestParams(params)
                .build();
        MethodBeat.o(5806);
        return newDialog;
    }

    public static void dismiss() {
        MethodBeat.i(5807);
        MethodTrampoline sMethodTrampoline = AdDialogManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1514, null, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5807);
                return;
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is cleared even when the dialog was not showing, so the next show
            // starts fresh.
            dialog = null;
        }
        MethodBeat.o(5807);
    }
}
