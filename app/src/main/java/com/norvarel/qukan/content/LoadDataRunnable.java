/*
 * A Runnable that, when run, tells its NewsAdapter to clear the refresh tip, unless the trampoline
 * takes over.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class LoadDataRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * The adapter whose clearRefreshTip is called. It is fixed when the runnable is built.
     */
    private final NewsAdapter host;

    LoadDataRunnable(NewsAdapter host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16389, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        host.clearRefreshTip();
    }
}
