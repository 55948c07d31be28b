/*
 * Confirm handler that ties an ExitDialog to its SettingActivity: when confirm fires, it passes
 * that same dialog to the activity's logoutAndFinish.
 */
package com.norvarel.person.setting;

import com.norvarel.person.dialog.ExitDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class SettingExitListener implements ExitDialog.ConfirmListener {
    public static MethodTrampoline sMethodTrampoline;
    private final SettingActivity activity;
    private final ExitDialog dialog;

    SettingExitListener(SettingActivity activity,ExitDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        MethodBeat.i(8309);
        TrampolineResult result;
        // If an installed trampoline intercepts the call without asking for the original, the body
        // is skipped, and MethodBeat.o still runs to pair with the entry call.
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11870, this, new Object[0], Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8309);
            return;
        }
        activity.logoutAndFinish(dialog);
        MethodBeat.o(8309);
    }
}
