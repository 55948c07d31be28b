/*
 * Relays a show event to VideoTaskCompleteDialog.reportShow unless a static trampoline intercepts
 * the call without passing through.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class VideoTaskShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoTaskCompleteDialog dialog;

    VideoTaskShowListener(VideoTaskCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MethodBeat.i(9338);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27508, this, new Object[]{dialog}, Void.TYPE);
            // passThrough lets an intercepting trampoline still run the normal path: only
            // intercepted and not passThrough returns early, after recording the exit mark that
            // pairs with the entry mark.
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9338);
                return;
            }
        }

        this.dialog.reportShow(dialog);
        MethodBeat.o(9338);
    }
}
