/*
 * Touch listener on the origin view. Its return value decides whether each event is consumed, and
 * without a trampoline result that value comes from the controller's handleTouch.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class EntranceTouchListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    private final DataEntranceHelper.DataEntranceController controller;

    EntranceTouchListener(DataEntranceHelper.DataEntranceController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17364, this, new Object[]{v, event}, Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                // A handled trampoline result must be a Boolean, because it is unboxed here.
                return ((Boolean) result.value).booleanValue();
            }
        }
        // Returning false lets the event continue to the view's own handling, as after a quick tap
        // or a drag.
        return controller.onTouch(v, event);
    }
}
