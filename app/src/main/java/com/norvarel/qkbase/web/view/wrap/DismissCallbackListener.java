/*
 * Wraps a FileChooserChromeClient and a WebView ValueCallback into a dialog dismiss listener. When
 * the dialog is dismissed, the listener hands the stored callback and the dialog back to the
 * host's onChooserDismissed. Instances come only from create, because the constructor is private.
 * Both methods first offer their call to sMethodTrampoline when it is set, and skip their own body
 * only when its result is handled and not fallThrough.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;
    private final FileChooserChromeClient host;
    /**
     * Raw ValueCallback type, so whatever value type the host works with is carried through
     * without a generic check.
     */
    private final ValueCallback callback;

    private DismissCallbackListener(FileChooserChromeClient host, ValueCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public static DialogInterface.OnDismissListener create(FileChooserChromeClient host, ValueCallback callback) {
        MethodBeat.i(8496);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12657, null, new Object[]{host, callback}, DialogInterface.OnDismissListener.class);
            if (result.handled && !result.fallThrough) {
                DialogInterface.OnDismissListener value = (DialogInterface.OnDismissListener) result.value;
                MethodBeat.o(8496);
                return value;
            }
        }
        DialogInterface.OnDismissListener listener = new DismissCallbackListener(host, callback);
        MethodBeat.o(8496);
        return listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(8495);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 12656, this, new Object[]{dialog}, Void.TYPE);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(8495);
                return;
            }
        }
        // The host decides what the callback receives; this listener only carries the pair
        // captured in create.
        this.host.onChooserDismissed(this.callback, dialog);
        MethodBeat.o(8495);
    }

}
