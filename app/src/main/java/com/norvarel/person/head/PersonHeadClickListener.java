package com.norvarel.person.head;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Passes each click on the head to the head view's onViewClicked.
 */
public final class PersonHeadClickListener implements View.OnClickListener {
    // Hot-patch hook; when set, it may take over a method's body.
    public static MethodTrampoline sMethodTrampoline;

    private final PersonHeadView headView;

    PersonHeadClickListener(PersonHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(8058);
        // Reading the static hook into a local once keeps the null check and the call on the same
        // object.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11673, this,
                            new Object[]{v},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8058);
                return;
            }
        }

        headView.onViewClicked(v);
        MethodBeat.o(8058);
    }
}
