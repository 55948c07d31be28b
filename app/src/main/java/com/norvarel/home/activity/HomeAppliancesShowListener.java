/*
 * Show listener that passes the platform's onShow callback to the dialog, so it can record a
 * page-show event under its page name.
 */
package com.norvarel.home.activity;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class HomeAppliancesShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;
    private final HomeAppliancesActivityDialog dialog;

    HomeAppliancesShowListener(HomeAppliancesActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MethodBeat.i(7270);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6745, this, new Object[]{dialog}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7270);
                return;
            }
        }
        // The call goes to the field, not to the shadowing DialogInterface parameter; when a
        // trampoline takes over, no show event is recorded.
        this.dialog.reportShow(dialog);
        MethodBeat.o(7270);
    }
}
