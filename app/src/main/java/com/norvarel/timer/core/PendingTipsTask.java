/*
 * Runnable that TimerPresenter.onResume posts 1500 ms after each resume. When it runs, it asks the
 * presenter to show the daily tip, unless the trampoline reports the call as patched and not
 * continuing. Any run still queued is removed by the presenter's resetCountdown, which clears
 * every callback on its handler.
 */
package com.norvarel.timer.core;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 延迟显示每日提示的任务
 */
public final class PendingTipsTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final TimerPresenter presenter;

    PendingTipsTask(TimerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        MethodBeat.i(9200);
        MethodTrampoline sMethodTrampoline = PendingTipsTask.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27403, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9200);
                return;
            }
        }
        presenter.showDailyTips();
        MethodBeat.o(9200);
    }
}
