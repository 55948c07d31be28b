/*
 * Routes clicks on the view it is set on to TaskTreasureBox.onRefreshClick, passing the clicked
 * view. The target box is fixed at construction, and the static hook can consume the click before
 * it is forwarded.
 */
package com.norvarel.open.common.treasurebox;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureBoxThirdClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TaskTreasureBox taskTreasureBox;

    TreasureBoxThirdClickListener(TaskTreasureBox taskTreasureBox) {
        this.taskTreasureBox = taskTreasureBox;
    }

    @Override public void onClick( View view) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9454, this, new Object[]{ view }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        taskTreasureBox.onRefreshClick(view);
    }
}
