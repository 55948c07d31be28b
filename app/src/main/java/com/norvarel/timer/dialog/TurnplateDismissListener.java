/*
 * Forwards a dialog's dismiss event to the owning TurnplateDialog's reportDismiss, unless a static
 * trampoline is set and intercepts the call without pass-through.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 转盘弹窗关闭回调
 */
public final class TurnplateDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;

    private final TurnplateDialog dialog;

    TurnplateDismissListener(TurnplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(9322);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27496, this, new Object[]{dialog}, Void.TYPE);
            // Only a result that is intercepted and not pass-through skips reportDismiss, and the
            // exit mark is still recorded before that early return so it pairs with the entry
            // mark.
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9322);
                return;
            }
        }

        this.dialog.reportDismiss(dialog);
        MethodBeat.o(9322);
    }
}
