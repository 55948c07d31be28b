/*
 * Click listener that passes each click to its AdDialog's onAdButtonClick, between MethodBeat
 * enter and exit markers sharing one id. If the static hook is set and handles the call without
 * asking for the original, that replaces the forwarding.
 */
package com.norvarel.feed.ad;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AdCloseClickListener implements View.OnClickListener {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final AdDialog adHolder;

    AdCloseClickListener(AdDialog adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5778);
        MethodTrampoline sMethodTrampoline = AdCloseClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1486, this, new Object[]{v}, void.class);
            // Both return paths call MethodBeat.o with 5778, so the enter marker is matched either
            // way.
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5778);
                return;
            }
        }
        adHolder.onAdButtonClick(v);
        MethodBeat.o(5778);
    }
}
