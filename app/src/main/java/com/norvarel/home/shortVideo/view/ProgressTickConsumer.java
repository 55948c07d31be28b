/*
 * Subscriber end of ClipProgressBar's tick stream: each interval tick, already filtered and moved
 * to the main thread, is handed to advanceProgress on the bar it was built for.
 */
package com.norvarel.home.shortVideo.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class ProgressTickConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final ClipProgressBar progressBar;

    ProgressTickConsumer(ClipProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void accept(Object o) throws Exception {
        MethodBeat.i(7653);
        if (ProgressTickConsumer.sMethodTrampoline != null) {
            TrampolineResult result = ProgressTickConsumer.sMethodTrampoline.invoke(1, 7028, this, new Object[]{o}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7653);
                return;
            }
        }
        // The tick is cast to Long because the raw Consumer receives Object, and interval emits
        // Long values.
        progressBar.advanceProgress((Long) o);
        MethodBeat.o(7653);
    }
}
