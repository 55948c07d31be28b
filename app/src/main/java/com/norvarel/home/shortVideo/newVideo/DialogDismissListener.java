/*
 * A dismiss listener that passes the dismissed dialog to the owning fragment's
 * onApplianceDialogDismiss. A static trampoline, when set and intercepting without pass-through,
 * replaces that call.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Held strongly, so the fragment stays reachable for as long as the dialog keeps this
     * listener.
     */
    private final NewShortVideoFragment fragment;

    DialogDismissListener(NewShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(7601);
        MethodTrampoline sMethodTrampoline = DialogDismissListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6989, this, new Object[]{dialog}, Void.TYPE);
            // Both flags are needed to skip. When passThrough is true, an intercepted call still
            // runs the default body.
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7601);
                return;
            }
        }
        fragment.onApplianceDialogDismiss(dialog);
        MethodBeat.o(7601);
    }
}
