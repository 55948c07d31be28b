/*
 * A stateless show listener, kept as one shared instance, that records the dialog's open time
 * through a static fragment method when a dialog is shown. A static trampoline may intercept the
 * call first.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created once in the static initializer and reused, which works because the listener holds no
     * per-fragment state.
     */
    static final DialogInterface.OnShowListener instance;

    static {
        MethodBeat.i(7603);
        instance = new DialogShowListener();
        MethodBeat.o(7603);
    }

    /**
     * Private, so instance is the only object of this class.
     */
    private DialogShowListener() {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MethodBeat.i(7602);
        MethodTrampoline sMethodTrampoline = DialogShowListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6990, this, new Object[]{dialog}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7602);
                return;
            }
        }
        // A static call, so no fragment reference is needed; only the dialog is passed along.
        NewShortVideoFragment.saveApplianceDialogOpenTime(dialog);
        MethodBeat.o(7602);
    }
}
