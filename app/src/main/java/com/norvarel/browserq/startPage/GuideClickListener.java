/*
 * Routes a click on the view it is attached to into GuideFragment.onOpenClicked, passing the view
 * through unchanged.
 */
package com.norvarel.browserq.startPage;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    GuideClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(5602);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            // The fragment is skipped only when the result is both handled and not marked to
            // proceed. A handled result with proceed set still falls through to onOpenClicked.
            TrampolineResult trampolineResult = invoke.invoke(1, 1361, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5602);
                return;
            }
        }

        fragment.onOpenClicked(view);
        MethodBeat.o(5602);
    }
}
