/*
 * Runnable that, when run, calls showKeyboard on the CommentDialog2 it was built with. Before that
 * call, a static MethodTrampoline, if one is set, is consulted and can cancel it. Every exit path
 * is wrapped in a MethodBeat.i/MethodBeat.o pair that uses the same number.
 */
package com.norvarel.feed.video.common.comment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class StatusUpdateTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final CommentDialog2 controller;

    StatusUpdateTask(CommentDialog2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MethodBeat.i(6208);
        MethodTrampoline sMethodTrampoline = StatusUpdateTask.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1955, this, new Object[0], void.class);
            // If the result was intercepted and does not proceed, showKeyboard is skipped, but
            // MethodBeat.o still runs so the enter and exit markers stay paired.
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6208);
                return;
            }
        }
        controller.showKeyboard();
        MethodBeat.o(6208);
    }
}
