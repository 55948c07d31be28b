/*
 * Click listener for one entrance tile. It holds the head layout and the entrance bean from when
 * the tile was built, and forwards each click to the layout's onEntranceClick with that bean and
 * the clicked view.
 */
package com.norvarel.person.view;

import android.view.View;

import com.norvarel.person.model.EntrancesBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class EntranceClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonHeadLinearLayout owner;
    private final EntrancesBean entrance;

    EntranceClickListener(PersonHeadLinearLayout owner, EntrancesBean entrance) {
        this.owner = owner;
        this.entrance = entrance;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(8333);
        TrampolineResult result;
        // An intercepting trampoline result without callOriginal replaces the forward entirely.
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11889, this, new Object[]{view}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8333);
            return;
        }
        owner.onEntranceClick(entrance,view);
        MethodBeat.o(8333);
    }
}
