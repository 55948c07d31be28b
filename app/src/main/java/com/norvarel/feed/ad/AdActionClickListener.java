/*
 * Click listener that hands every click to the AdDialog it was built with, calling that dialog's
 * onCloseClick. The call sits between MethodBeat enter and exit markers with the same id, and a
 * set hot-patch hook can take over the click instead.
 */
package com.norvarel.feed.ad;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AdActionClickListener implements View.OnClickListener {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final AdDialog adHolder;

    AdActionClickListener(AdDialog adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5777);
        MethodTrampoline sMethodTrampoline = AdActionClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1485, this, new Object[]{v}, void.class);
            // A handled result without callOriginal skips onCloseClick, but the exit marker still
            // runs before returning.
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5777);
                return;
            }
        }
        adHolder.onCloseClick(v);
        MethodBeat.o(5777);
    }
}
