/*
 * Takes each Long this RxJava Consumer receives and hands it to TurnplateDialog.onCountdownTick,
 * unless a static trampoline intercepts the call first.
 */
package com.norvarel.timer.dialog;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 转盘弹窗的 Long 值回调
 */
public final class TurnplateLongConsumer implements io.reactivex.functions.Consumer<Long> {
    public static MethodTrampoline sMethodTrampoline;

    private final TurnplateDialog dialog;

    TurnplateLongConsumer(TurnplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        MethodBeat.i(9324);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27498, this, new Object[]{aLong}, Void.TYPE);
            // An intercepting trampoline without pass-through drops this tick for the dialog; any
            // other outcome falls through, and both paths record the exit mark.
            if (patchResult.intercepted && !patchResult.passThrough) {
                MethodBeat.o(9324);
                return;
            }
        }

        dialog.onCountdownTick(aLong);
        MethodBeat.o(9324);
    }
}
