/*
 * Passes each tick of an RxJava stream to the held ClipProgressBar, which advances its progress
 * from it. When the static sMethodTrampoline hook is set and handles the call without asking for
 * the original body, the update is skipped.
 */
package com.norvarel.feed.video.detail.widgets;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class ClipProgressConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final ClipProgressBar progressBar;

    ClipProgressConsumer(ClipProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void accept(Object tick) throws Exception {
        MethodBeat.i(6729);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2488, this, new Object[]{tick}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6729);
                return;
            }
        }
        
        // The cast requires the upstream to emit Long ticks; any other type makes accept throw
        // ClassCastException.
        progressBar.advanceProgress((Long) tick);
        MethodBeat.o(6729);
    }
}
