/*
 * Forwards a dialog's show event, with the DialogInterface that was shown, to the owning
 * TurnplateDialog's reportShow.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 转盘弹窗显示回调
 */
public final class TurnplateShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;

    private final TurnplateDialog dialog;

    TurnplateShowListener(TurnplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MethodBeat.i(9323);
        // The static field is read once into a local, so the null check and the invoke use the
        // same trampoline even if the field is reassigned in between.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27497, this, new Object[]{dialog}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9323);
                return;
            }
        }

        this.dialog.reportShow(dialog);
        MethodBeat.o(9323);
    }
}
