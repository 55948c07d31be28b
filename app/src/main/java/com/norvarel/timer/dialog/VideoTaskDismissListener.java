/*
 * Relays a dismiss event to VideoTaskCompleteDialog.reportDismiss, unless a static trampoline
 * intercepts the call without passing through.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class VideoTaskDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Final and set once by the package-private constructor, so each listener reports to the
     * single dialog it was built with; the onDismiss parameter also named dialog shadows it, hence
     * the this. qualifier below.
     */
    private final VideoTaskCompleteDialog dialog;

    VideoTaskDismissListener(VideoTaskCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(9337);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27507, this, new Object[]{dialog}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9337);
                return;
            }
        }

        this.dialog.reportDismiss(dialog);
        MethodBeat.o(9337);
    }
}
