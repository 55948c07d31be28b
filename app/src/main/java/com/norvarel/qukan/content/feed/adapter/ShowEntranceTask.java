/*
 * Runnable that reveals the entrance for its controller; handleTouch posts it 600 ms after a
 * press, and resetTouchState or hideEntrance remove it.
 */
package com.norvarel.qukan.content.feed.adapter;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ShowEntranceTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final DataEntranceHelper.DataEntranceController controller;

    ShowEntranceTask(DataEntranceHelper.DataEntranceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17360, this, new Object[0], Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // showEntrance hides every other tracked entrance before making this one visible.
        this.controller.showEntrance();
    }
}
