/*
 * Records each load outcome in the LoadResult passed to the constructor. Success sets the flag and
 * the content, and failure only clears the flag. Several loads reported to one instance overwrite
 * the same two fields in turn.
 */
package com.norvarel.framework.web.pool;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class LoadResultCallback implements LoadCallback {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Written by both methods; the object belongs to whoever constructed this callback.
     */
    final LoadResult loadResult;

    LoadResultCallback(LoadResult loadResult) {
        this.loadResult = loadResult;
    }

    @Override
    public void onSuccess(String htmlContentOrUrl) {
        MethodTrampoline trampoline = LoadResultCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6178, this, new Object[]{htmlContentOrUrl}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // A null or empty content still counts as success here, because no filtering is done.
        loadResult.succeeded = true;
        loadResult.content = htmlContentOrUrl;
    }

    @Override
    public void onFailed(String errorMessage) {
        MethodTrampoline trampoline = LoadResultCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6179, this, new Object[]{errorMessage}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The error message is not stored anywhere, so readers only learn that the load failed.
        loadResult.succeeded = false;
    }
}
