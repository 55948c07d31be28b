/*
 * A Runnable that, each time it runs, asks the WebPageCache singleton to save to disk. Which
 * thread runs it is decided by whoever schedules it.
 */
package com.norvarel.framework.web.pool;

import com.norvarel.framework.web.cache.WebPageCache;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PageCacheSaveTask implements Runnable {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final PageLoader pageLoader;

    PageCacheSaveTask(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = PageCacheSaveTask.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6205, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The singleton is looked up on every run, so the instance current at that moment is the
        // one saved.
        WebPageCache.getInstance().saveToDisk();
    }
}
