/*
 * Sends a click on a task row's button back to TaskTreasureBoxAdapter.onTaskClick with the item it
 * was created for. convert installs a new instance on every bind, so a click always uses the item
 * most recently bound to that button. The adapter then ignores finished tasks and either starts
 * the rewarded ad or follows the task's goto target.
 */
package com.norvarel.open.common.treasurebox;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureBoxTaskClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TaskTreasureBoxAdapter adapter;
    private final TaskCenterTreasureBoxModel.TaskListBean bean;

    TreasureBoxTaskClickListener(TaskTreasureBoxAdapter adapter, TaskCenterTreasureBoxModel.TaskListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override public void onClick( View view) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            Object[] args = { view };
            TrampolineResult result = localMethodTrampoline.invoke(1, 9474, this, args, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        adapter.onTaskClick(bean, view);
    }
}
