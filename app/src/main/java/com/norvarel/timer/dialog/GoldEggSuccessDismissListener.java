/*
 * Relays a dialog's dismiss callback to GoldEggSuccessDialog.reportDismiss. A set
 * sMethodTrampoline is invoked first with the DialogInterface, and a handled result that does not
 * proceed returns before the report.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋成功弹框关闭监听
 */
public final class GoldEggSuccessDismissListener implements DialogInterface.OnDismissListener {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggSuccessDialog dialog;

    GoldEggSuccessDismissListener(GoldEggSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        MethodBeat.i(9303);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = dialog;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27482, this, obj, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9303);
                return;
            }
        }
        // The parameter named dialog shadows the field, so this.dialog reaches the
        // GoldEggSuccessDialog while the DialogInterface is passed through as received.
        this.dialog.reportDismiss(dialog);

        MethodBeat.o(9303);
    }
}
