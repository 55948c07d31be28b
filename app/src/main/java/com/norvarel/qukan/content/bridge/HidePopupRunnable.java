/*
 * Packages the bridge's popup dismissal as a Runnable that can be posted, first offering run to an
 * installed trampoline.
 */
package com.norvarel.qukan.content.bridge;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Runnable that calls the bridge's dismissPopupDialog. The bridge reference is fixed at
 * construction.
 */
public final class HidePopupRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final H5LocaleBridge bridge;

    /**
     * The bridge is not null-checked here. A null bridge only fails, with a NullPointerException,
     * when run executes.
     */
    HidePopupRunnable(H5LocaleBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17247, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        this.bridge.dismissPopupDialog();
    }
}
