/*
 * Relays a dialog's dismiss callback to GoldEggLookAdDialog.onDismissReport. When the static
 * sMethodTrampoline is set, it is invoked first with the DialogInterface as its only argument, and
 * a handled result that does not proceed ends the call before the report.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋看广告弹框关闭监听
 */
public final class GoldEggLookAdDismissListener implements DialogInterface.OnDismissListener {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggLookAdDialog dialog;

    GoldEggLookAdDismissListener(GoldEggLookAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        MethodBeat.i(9283);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = dialog;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27469, this, obj, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9283);
                return;
            }
        }
        // The parameter named dialog shadows the field, so this.dialog is needed to reach the
        // owning GoldEggLookAdDialog, while the DialogInterface is passed on unchanged.
        this.dialog.onDismissReport(dialog);

        MethodBeat.o(9283);
    }
}
