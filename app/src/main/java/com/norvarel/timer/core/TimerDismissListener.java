package com.norvarel.timer.core;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 弹窗关闭时转发给 TimerPresenter2
 */
public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Forwards a dialog dismiss to owner.onGoldEggDialogDismiss. An installed patch that does not
     * continue replaces the forwarding entirely. MethodBeat.o still runs on that path.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final TimerPresenter2 owner;

    TimerDismissListener(TimerPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(9255);
        MethodTrampoline sMethodTrampoline = TimerDismissListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27448, this, new Object[]{dialog}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9255);
                return;
            }
        }
        owner.onGoldEggDialogDismiss(dialog);
        MethodBeat.o(9255);
    }
}
