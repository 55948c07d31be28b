/*
 * Completion action for the dialog's countdown Flowable: once the last tick has been emitted, it
 * dismisses the dialog it was built with, and that also runs the dialog's dismiss listener.
 */
package com.norvarel.home.activity;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class CountdownFinishAction implements io.reactivex.functions.Action {
    public static MethodTrampoline sMethodTrampoline;
    private final HomeAppliancesActivityDialog dialog;

    CountdownFinishAction(HomeAppliancesActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        MethodBeat.i(7273);
        MethodTrampoline trampoline = sMethodTrampoline;
        // An installed trampoline that reports handled without callOriginal skips the dismiss, so
        // the dialog stays open when the countdown ends.
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6748, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7273);
                return;
            }
        }
        dialog.dismiss();
        MethodBeat.o(7273);
    }
}
