/*
 * Stateless click listener shared through the single INSTANCE field. Each click goes to the static
 * GuideFragment.onIgnoredClick, so no fragment reference is held.
 */
package com.norvarel.browserq.startPage;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideStaticClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created once in the static initializer, and the private constructor keeps other code from
     * making more instances.
     */
    static final View.OnClickListener INSTANCE;

    static {
        MethodBeat.i(5600);
        INSTANCE = new GuideStaticClickListener();
        MethodBeat.o(5600);
    }

    private GuideStaticClickListener() {
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5599);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1359, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5599);
                return;
            }
        }
        GuideFragment.onIgnoredClick(v);
        MethodBeat.o(5599);
    }
}
