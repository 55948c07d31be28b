/*
 * Carries one row's holder and task item into the ad's state callbacks.
 * TaskTreasureBoxAdapter.convert attaches a new instance through CPCBindHelper on every bind of an
 * ad row. Each onAdEvent passes the event type and bundle to handleAdEvent, which acts according
 * to the type. Keeping the holder means the row position is read when the event fires, not when
 * the listener was created.
 */
package com.norvarel.open.common.treasurebox;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureBoxAdStateListener implements IMultiAdObject.ADStateListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TaskTreasureBoxAdapter adapter;
    private final BaseViewHolder holder;
    private final TaskCenterTreasureBoxModel.TaskListBean bean;

    TreasureBoxAdStateListener(TaskTreasureBoxAdapter adapter, BaseViewHolder holder, TaskCenterTreasureBoxModel.TaskListBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override public void onAdEvent( int eventType,  Bundle bundle) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            Object[] args = { new Integer(eventType), bundle };
            TrampolineResult result = localMethodTrampoline.invoke(1, 9473, this, args, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // The hook is checked first; otherwise the call goes straight to the adapter.
        adapter.handleAdEvent(holder, bean, eventType, bundle);
    }
}
