/*
 * Receives the tick of the single-tap timer and hands the saved view and copied event back to its
 * DoubleTapListener through onTapTimeout, unless a trampoline result handled without pass-through
 * takes over.
 */
package com.norvarel.feed.video.detail.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class TapTimerConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final DoubleTapListener owner;
    private final View view;
    private final MotionEvent event;

    TapTimerConsumer(DoubleTapListener owner, View view, MotionEvent event) {
        this.owner = owner;
        this.view = view;
        this.event = event;
    }

    @Override
    public void accept(Object o) throws Exception {
        // MethodBeat.i and MethodBeat.o bracket every exit with the same id, so an early return
        // must call o first.
        MethodBeat.i(6636);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2394, this, new Object[]{o}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6636);
                return;
            }
        }
        owner.onTapTimeout(view, event, (Long) o);
        MethodBeat.o(6636);
    }
}
