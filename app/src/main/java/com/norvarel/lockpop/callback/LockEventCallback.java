/*
 * Abstract base for EventCallback whose onEventReceived does no work of its own, so subclasses
 * override only the events they need; its one step is to hand the call to the static
 * sMethodTrampoline when one is set, and it returns either way.
 */
package com.norvarel.lockpop.callback;

import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Empty default implementation of {@link EventCallback}.
 */
@Keep
public abstract class LockEventCallback implements EventCallback {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    @Keep
    public void onEventReceived(int type, boolean value) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7229, this, new Object[]{Integer.valueOf(type), Boolean.valueOf(value)}, Void.TYPE);
            if (trampolineResult.handled && trampolineResult.proceed) {
                return;
            }
        }
    }
}
