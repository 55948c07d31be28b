/*
 * Click handler for the update row, created by PersonAdapter2 while binding; it forwards each
 * click to that adapter's checkUpdate unless the static trampoline intercepts the call without
 * pass-through.
 */
package com.norvarel.person;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class UpdateClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonAdapter2 adapter;

    UpdateClickListener(PersonAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(7936);
        MethodTrampoline sMethodTrampoline = UpdateClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11582, this, new Object[]{view},
                    void.class);
            // An intercepted click skips checkUpdate but still calls MethodBeat.o with the same
            // number used on entry.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7936);
                return;
            }
        }
        adapter.checkUpdate(view);
        MethodBeat.o(7936);
    }
}
