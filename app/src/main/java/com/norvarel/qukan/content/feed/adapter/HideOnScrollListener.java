/*
 * Scroll listener that closes the entrance when the hosting view tree scrolls; the controller adds
 * it on attach and removes it on detach.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.view.ViewTreeObserver;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class HideOnScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public static MethodTrampoline sMethodTrampoline;
    private final DataEntranceHelper.DataEntranceController controller;

    HideOnScrollListener(DataEntranceHelper.DataEntranceController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollChanged() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17361, this, new Object[0], Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // hideEntrance also removes a pending show task, so a press interrupted by scrolling does
        // not open the entrance.
        this.controller.hideEntrance();
    }
}
