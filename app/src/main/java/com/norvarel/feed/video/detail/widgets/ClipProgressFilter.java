/*
 * Filters RxJava ticks, letting one through only when ClipProgressBar.isVisibleTick accepts its
 * Long value, unless the static sMethodTrampoline hook answers in its place.
 */
package com.norvarel.feed.video.detail.widgets;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Predicate;

public final class ClipProgressFilter implements Predicate {
    public static MethodTrampoline sMethodTrampoline;
    private final ClipProgressBar progressBar;

    ClipProgressFilter(ClipProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override public boolean test(Object tick) throws Exception {
        MethodBeat.i(6728);
        TrampolineResult invoke;
        boolean bool;
        if (sMethodTrampoline != null
                && (invoke = sMethodTrampoline.invoke(1, 2487, this, new Object[]{tick}, Boolean.TYPE)).handled && !invoke.callOriginal) {
            bool = (Boolean) invoke.result;
        } else {
            bool = progressBar.isVisibleTick((Long) tick);
        }
        MethodBeat.o(6728);
        return bool;
    }
}
