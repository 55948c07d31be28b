/*
 * Forwards a click to GuideFragment.onWithdrawBottomClicked with the clicked view, unless a static
 * MethodTrampoline is set and reports the call as handled without proceeding.
 */
package com.norvarel.browserq.startPage;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideBackClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideBackClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5604);

        // The static field is read into a local once, so the null check and the call use the same
        // reference even if the field changes between them.
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1363, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5604);
                return;
            }
        }

        fragment.onWithdrawBottomClicked(v);
        MethodBeat.o(5604);
    }
}
