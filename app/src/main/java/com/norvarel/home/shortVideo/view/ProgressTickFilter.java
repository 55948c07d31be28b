/*
 * Predicate in ClipProgressBar's tick stream that keeps a tick only while the bar reports VISIBLE
 * through isVisibleOnTick, so a hidden bar skips level updates without cancelling its timer.
 */
package com.norvarel.home.shortVideo.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Predicate;

public final class ProgressTickFilter implements Predicate {
    public static MethodTrampoline sMethodTrampoline;
    private final ClipProgressBar progressBar;

    ProgressTickFilter(ClipProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean test(Object o) throws Exception {
        MethodBeat.i(7652);
        if (ProgressTickFilter.sMethodTrampoline != null) {
            // An intercepting trampoline must return a non-null Boolean, since the result is
            // unboxed directly.
            TrampolineResult result = ProgressTickFilter.sMethodTrampoline.invoke(1, 7027, this, new Object[]{o}, Boolean.TYPE);
            if (result.intercepted && !result.callOriginal) {
                boolean booleanValue = (Boolean) result.returnValue;
                MethodBeat.o(7652);
                return booleanValue;
            }
        }
        // The tick is passed along, though isVisibleOnTick does not use it.
        boolean isVisibleOnTick = progressBar.isVisibleOnTick((Long) o);
        MethodBeat.o(7652);
        return isVisibleOnTick;
    }
}
