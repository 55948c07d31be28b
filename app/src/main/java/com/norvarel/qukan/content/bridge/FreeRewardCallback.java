/*
 * Holds one ResultCallback for the object's lifetime and forwards each bridge callback to it,
 * after first offering the call to an installed trampoline.
 */
package com.norvarel.qukan.content.bridge;

import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.qukan.bridge.IBridgeComponent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Adapts a ResultCallback to IBridgeComponent.ICallback: each result's message, parsed as an int,
 * goes to the callback, as in H5LocaleBridge.getFreeRewardStatus.
 */
public final class FreeRewardCallback implements IBridgeComponent.ICallback {
    public static MethodTrampoline sMethodTrampoline;

    private final ResultCallback callback;

    FreeRewardCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void callback(int code, String data) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17248, this, new Object[]{new Integer(code), data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // The code argument is ignored and only data is parsed. For example, data "3" calls
        // action(3), while null or non-numeric data makes Integer.parseInt throw a
        // NumberFormatException. When the wrapped callback is null, nothing happens and data is
        // never parsed.
        if (this.callback != null) {
            this.callback.action(Integer.parseInt(data));
        }
    }
}
