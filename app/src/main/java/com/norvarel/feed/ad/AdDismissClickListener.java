/*
 * Click listener that forwards each click to its AdDialog's onDefaultImageClick, wrapped in
 * MethodBeat markers with id 5779. When the static hook is set and reports the call handled
 * without requesting the original, the forwarding is skipped.
 */
package com.norvarel.feed.ad;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AdDismissClickListener implements View.OnClickListener {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final AdDialog adHolder;

    AdDismissClickListener(AdDialog adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5779);
        MethodTrampoline sMethodTrampoline = AdDismissClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1487, this, new Object[]{v}, void.class);
            // Returning here still closes the MethodBeat 5779 marker opened on entry.
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5779);
                return;
            }
        }
        adHolder.onDefaultImageClick(v);
        MethodBeat.o(5779);
    }
}
