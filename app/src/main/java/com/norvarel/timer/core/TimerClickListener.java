package com.norvarel.timer.core;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 点击事件转发给 TimerPresenter2
 */
public final class TimerClickListener implements View.OnClickListener {
    /**
     * Forwards clicks to owner.onTipsClick with the clicked view. An installed patch that does not
     * continue suppresses the forwarding, and MethodBeat.o still runs.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final TimerPresenter2 owner;

    TimerClickListener(TimerPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(9256);
        MethodTrampoline sMethodTrampoline = TimerClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27449, this, new Object[]{v}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9256);
                return;
            }
        }
        owner.onTipsClick(v);
        MethodBeat.o(9256);
    }
}
