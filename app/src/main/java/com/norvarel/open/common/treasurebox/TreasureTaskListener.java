/*
 * Connects task-list clicks to the treasure box view. TaskTreasureBox builds one in initViews,
 * passing itself as host, and hands it to the task adapter. Each click forwards the action string
 * to host.handleTaskClick, which starts the task-completion request. An installed trampoline can
 * intercept the call before it is forwarded.
 */
package com.norvarel.open.common.treasurebox;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TreasureTaskListener implements TaskClickListener {
    // 热修复入口，设置后可接管方法调用
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fixed at construction, so each listener reports only to the box that created it.
     */
    private final TaskTreasureBox host;

    TreasureTaskListener(TaskTreasureBox host) {
        this.host = host;
    }

    @Override
    public void onTaskClick(String action) {
        // When the trampoline handles the click without callOriginal, the host is not told about
        // it.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9450, this, new Object[]{action}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        host.handleTaskClick(action);
    }
}
