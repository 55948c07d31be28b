/*
 * Click listener on the entrance view; it hides the entrance through the controller's onCloseClick
 * unless sMethodTrampoline handles the call first.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class EntranceCloseListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final DataEntranceHelper.DataEntranceController controller;

    EntranceCloseListener(DataEntranceHelper.DataEntranceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17363, this, new Object[]{v}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // onCloseClick only calls hideEntrance, which also cancels any pending show task.
        controller.onCloseClick(v);
    }
}
