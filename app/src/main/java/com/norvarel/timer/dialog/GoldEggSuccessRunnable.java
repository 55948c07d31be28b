/*
 * A Runnable that calls GoldEggSuccessDialog.triggerContentAnimation when it runs, unless a set
 * sMethodTrampoline reports the call handled without proceeding.
 */
package com.norvarel.timer.dialog;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋成功弹框的内容动画任务
 */
public final class GoldEggSuccessRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggSuccessDialog dialog;

    GoldEggSuccessRunnable(GoldEggSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        MethodBeat.i(9307);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            // run takes no arguments, so the trampoline receives an empty array.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27486, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9307);
                return;
            }
        }
        this.dialog.triggerContentAnimation();

        MethodBeat.o(9307);
    }
}
