/*
 * Wraps another LoadCallback and passes outcomes on to it. Success values that are null or empty
 * are filtered out, while failure messages are forwarded as they are. Both paths require a
 * non-null wrapped callback, and a patch that handles a call without passing through stops the
 * forward.
 */
package com.norvarel.framework.web.pool;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FilteringLoadCallback extends EmptyLoadCallback {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final PageLoader pageLoader;
    /**
     * May be null, in which case both methods silently drop every outcome.
     */
    final LoadCallback callback;

    FilteringLoadCallback(PageLoader pageLoader, LoadCallback callback) {
        this.pageLoader = pageLoader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String htmlContentOrUrl) {
        MethodTrampoline trampoline = FilteringLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6197, this, new Object[]{htmlContentOrUrl}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // TextUtils.isEmpty treats null and "" alike: onSuccess("") reaches nobody, while
        // onSuccess("<p>") is forwarded unchanged.
        if (!TextUtils.isEmpty(htmlContentOrUrl) && callback != null) {
            callback.onSuccess(htmlContentOrUrl);
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        MethodTrampoline trampoline = FilteringLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6198, this, new Object[]{errorMessage}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Unlike success, the message is forwarded even when null or empty.
        if (callback != null) {
            callback.onFailed(errorMessage);
        }
    }
}
