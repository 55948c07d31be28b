/*
 * Forwards countdown values to TaskTreasureBox. Each onValue from a CountdownSource passes the
 * text and finished flag unchanged to updateCountdown, after first offering the call to the static
 * hook. The box is fixed at construction, so one listener serves exactly one box for its whole
 * life.
 */
package com.norvarel.open.common.treasurebox;

import com.norvarel.open.common.treasurebox.counttime.CountdownSource;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureBoxCountTimeListener implements CountdownSource.ValueListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TaskTreasureBox taskTreasureBox;

    TreasureBoxCountTimeListener(TaskTreasureBox taskTreasureBox) {
        this.taskTreasureBox = taskTreasureBox;
    }

    @Override public void onValue( String countdownText,  boolean finished) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            Object[] args = { countdownText, new Boolean(finished) };
            TrampolineResult result = localMethodTrampoline.invoke(1, 9453, this, args, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // No filtering happens here; a finished flag of true reaches the box just like any other
        // value.
        taskTreasureBox.updateCountdown(countdownText, finished);
    }
}
