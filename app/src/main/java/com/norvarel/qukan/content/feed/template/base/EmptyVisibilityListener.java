/*
 * Gives each LifecycleListener callback an empty body. The only work any callback does is offer
 * the call to the static sMethodTrampoline; when no trampoline is set or it declines, the method
 * just returns.
 */
package com.norvarel.qukan.content.feed.template.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * A blank implementation of {@link LifecycleListener}.
 */
public class EmptyVisibilityListener implements LifecycleListener {

    @Override
    public void onRefresh() {
        MethodTrampoline methodTrampoline = EmptyVisibilityListener.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17891, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                // Returning here and falling through end the same way, since no body follows the
                // check.
                return;
            }
        }
    }

    @Override
    public void onActivated() {
        MethodTrampoline methodTrampoline = EmptyVisibilityListener.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17892, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
    }

    @Override
    public void onDeactivated() {
        MethodTrampoline methodTrampoline = EmptyVisibilityListener.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17893, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
    }

    @Override
    public void onStateChanged(boolean visibleToUser, boolean realVisible) {
        MethodTrampoline methodTrampoline = EmptyVisibilityListener.sMethodTrampoline;
        if (methodTrampoline != null) {
            // Both flags are boxed into the argument array; nothing else reads them, so
            // visibleToUser and realVisible have no effect unless a trampoline handles the call.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17894, this, new Object[]{new Boolean(visibleToUser), new Boolean(realVisible)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
    }

    @Override
    public void onUserVisibleChanged(boolean userVisible) {
        MethodTrampoline methodTrampoline = EmptyVisibilityListener.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17895, this, new Object[]{new Boolean(userVisible)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
    }

    /**
     * Static and shared by all instances. A subclass that does not override a callback still goes
     * through this check, and null leaves every callback empty.
     */
    public static MethodTrampoline sMethodTrampoline;
}
