/*
 * Relays a dialog's show callback to GoldEggLookAdDialog.onShowReport. A set sMethodTrampoline is
 * consulted first with the DialogInterface, and a handled, non-proceeding result returns before
 * the report while still closing MethodBeat.
 */
package com.norvarel.timer.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋看广告弹框显示监听
 */
public final class GoldEggLookAdShowListener implements DialogInterface.OnShowListener {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * The field is final and set only by the package-private constructor, so each listener stays
     * bound to the one dialog it was created for.
     */
    private final GoldEggLookAdDialog dialog;

    GoldEggLookAdShowListener(GoldEggLookAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        MethodBeat.i(9284);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = dialog;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27470, this, obj, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9284);
                return;
            }
        }
        this.dialog.onShowReport(dialog);

        MethodBeat.o(9284);
    }
}
