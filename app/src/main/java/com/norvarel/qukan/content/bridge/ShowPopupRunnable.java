package com.norvarel.qukan.content.bridge;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Runnable that carries a bridge and two strings and calls the bridge's showPopupDialog with
 * them. The values are fixed at construction.
 */
public final class ShowPopupRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final H5LocaleBridge bridge;
    private final String firstValue;
    private final String secondValue;

    ShowPopupRunnable(H5LocaleBridge bridge, String firstValue, String secondValue) {
        this.bridge = bridge;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17246, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // The arguments are passed in constructor order: firstValue, then secondValue.
        this.bridge.showPopupDialog(this.firstValue, this.secondValue);
    }
}
