/*
 * Click listener on the entrance text view; it forwards taps to the owning controller's
 * onEntranceClick unless sMethodTrampoline handles the call first.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class EntranceClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set once at construction; the constructor is package-private, so instances are created from
     * this package.
     */
    private final DataEntranceHelper.DataEntranceController controller;

    EntranceClickListener(DataEntranceHelper.DataEntranceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17362, this, new Object[]{v}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        controller.onEntranceClick(v);
    }
}
