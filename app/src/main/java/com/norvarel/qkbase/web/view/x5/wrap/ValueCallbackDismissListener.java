/*
 * Turns a dialog dismissal into a call back to the file chooser chrome client, handing it the
 * value callback captured when the listener was made. Instances come only from wrap, since the
 * constructor is private. onDismiss then passes that callback and the dismissed dialog to
 * onSourceDialogDismissed, and the host decides what to do with them.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.smtt.sdk.ValueCallback;

public final class ValueCallbackDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The client that handles the dismissal; it stays strongly referenced for as long as the
     * dialog holds this listener.
     */
    private final X5FileChooserChromeClient host;
    private final ValueCallback callback;

    private ValueCallbackDismissListener(X5FileChooserChromeClient host, ValueCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * Static factory. A trampoline that handles the call without asking for the original can
     * return its own listener in place of a new one.
     */
    public static DialogInterface.OnDismissListener wrap(X5FileChooserChromeClient host, ValueCallback callback) {
        MethodBeat.i(8632);
        MethodTrampoline sMethodTrampoline = ValueCallbackDismissListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 12799, null, new Object[]{host, callback},
                    DialogInterface.OnDismissListener.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                DialogInterface.OnDismissListener patched = (DialogInterface.OnDismissListener) patchResult.returnValue;
                MethodBeat.o(8632);
                return patched;
            }
        }
        ValueCallbackDismissListener listener = new ValueCallbackDismissListener(host, callback);
        MethodBeat.o(8632);
        return listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MethodBeat.i(8631);
        MethodTrampoline sMethodTrampoline = ValueCallbackDismissListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12798, this, new Object[]{dialogInterface}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(8631);
                return;
            }
        }
        // The listener keeps no state of its own, so each dismissal forwards the same callback
        // again.
        host.onSourceDialogDismissed(callback, dialogInterface);
        MethodBeat.o(8631);
    }
}
