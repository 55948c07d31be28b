/*
 * MoneyChangeListener that passes every count reported through onMoneyUpdated to
 * activity.dropRedPacket, unless an installed trampoline handles the update first.
 */
package com.norvarel.task.redRain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.task.redRain.money.MoneyChangeListener;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainMoneyListener implements MoneyChangeListener {
    public static MethodTrampoline sMethodTrampoline;

    private final RedRainActivity activity;

    RedRainMoneyListener(RedRainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoneyUpdated(int count) {
        MethodBeat.i(9071);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // count is boxed so the trampoline can receive it in its Object argument array.
            TrampolineResult invoke = methodTrampoline.invoke(1, 27275, this, new Object[]{new Integer(count)}, void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9071);
                return;
            }
        }

        // The count goes through unchanged; no range check is made here.
        activity.dropRedPacket(count);

        MethodBeat.o(9071);
    }
}
