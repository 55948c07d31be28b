/*
 * A LoadCallback whose success and failure methods both do nothing unless the hot-patch hook takes
 * the call, so it works as a no-op callback and as a base class, as FilteringLoadCallback uses it.
 */
package com.norvarel.framework.web.pool;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class EmptyLoadCallback implements LoadCallback {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onSuccess(String htmlContentOrUrl) {
        MethodTrampoline trampoline = EmptyLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            // A patch result that is not handled, or that is handled but asks to pass through,
            // falls through to the empty body, so the call still has no effect.
            TrampolineResult patchResult = trampoline.invoke(1, 6168, this, new Object[]{htmlContentOrUrl}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // empty impl
    }

    @Override
    public void onFailed(String errorMessage) {
        MethodTrampoline trampoline = EmptyLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            // Failure reports are dropped the same way; the message is never read.
            TrampolineResult patchResult = trampoline.invoke(1, 6169, this, new Object[]{errorMessage}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // empty impl
    }
}
