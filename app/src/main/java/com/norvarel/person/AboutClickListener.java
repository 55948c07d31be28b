/*
 * Click handler for the about row, created by PersonAdapter2 while binding; it forwards each click
 * to that adapter's openAboutPage unless the static trampoline intercepts the call without
 * pass-through.
 */
package com.norvarel.person;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AboutClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonAdapter2 adapter;

    AboutClickListener(PersonAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(7937);
        MethodTrampoline sMethodTrampoline = AboutClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11583, this, new Object[]{view},
                    void.class);
            // An intercepted click skips openAboutPage but still calls MethodBeat.o with the same
            // number used on entry.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7937);
                return;
            }
        }
        adapter.openAboutPage(view);
        MethodBeat.o(7937);
    }
}
