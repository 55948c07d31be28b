/*
 * Routes clicks on the view it is set on to TaskTreasureBox.onLockedBoxClick, passing the clicked
 * view. The target box is fixed at construction, and the static hook can consume the click before
 * it is forwarded.
 */
package com.norvarel.open.common.treasurebox;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureBoxFirstClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TaskTreasureBox taskTreasureBox;

    TreasureBoxFirstClickListener(TaskTreasureBox taskTreasureBox) {
        this.taskTreasureBox = taskTreasureBox;
    }

    @Override public void onClick( View view) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            Object[] args = { view };
            TrampolineResult result = localMethodTrampoline.invoke(1, 9451, this, args, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        taskTreasureBox.onLockedBoxClick(view);
    }
}
