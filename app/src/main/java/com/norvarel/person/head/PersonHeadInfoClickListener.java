/*
 * Forwards each click to the head view's onWithdrawImageClick along with the info model captured
 * at construction. A hot-patch trampoline can take the call over first, and the forward is skipped
 * only when it reports the call handled and not to proceed.
 */
package com.norvarel.person.head;

import android.view.View;

import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class PersonHeadInfoClickListener implements View.OnClickListener {
    // Hot-patch hook; when set, it may take over a method's body.
    public static MethodTrampoline sMethodTrampoline;
    private final PersonHeadView headView;
    private final PersonInfoModel infoModel;

    /**
     * Both references are fixed when the listener is built, so every click passes this same model
     * instance to the view.
     */
    PersonHeadInfoClickListener(PersonHeadView headView, PersonInfoModel infoModel) {
        this.headView = headView;
        this.infoModel = infoModel;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(8057);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11672, this,
                            new Object[]{v},
                            Void.TYPE);
            // Only handled with proceed false returns early. Handled with proceed true, or not
            // handled at all, falls through to the forward below.
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8057);
                return;
            }
        }

        headView.onWithdrawImageClick(infoModel, v);
        MethodBeat.o(8057);
    }
}
