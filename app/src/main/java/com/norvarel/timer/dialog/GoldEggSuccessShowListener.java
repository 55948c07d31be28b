/*
 * Relays a dialog's show callback to GoldEggSuccessDialog.reportShow. A set sMethodTrampoline is
 * invoked first with the DialogInterface, and a handled, non-proceeding result returns before the
 * report.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋成功弹框显示监听
 */
public final class GoldEggSuccessShowListener implements DialogInterface.OnShowListener {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Final and assigned only in the package-private constructor, so the listener always reports
     * to the dialog it was made for.
     */
    private final GoldEggSuccessDialog dialog;

    GoldEggSuccessShowListener(GoldEggSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        MethodBeat.i(9304);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = dialog;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27483, this, obj, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9304);
                return;
            }
        }
        this.dialog.reportShow(dialog);

        MethodBeat.o(9304);
    }
}
