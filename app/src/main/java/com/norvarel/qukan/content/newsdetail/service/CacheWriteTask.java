/*
 * Carries one cache write from another thread to the main thread. ContentCacheService.put posts
 * this task to its main-looper handler when called off the main thread, and run then passes the
 * captured key and value back through store.
 */
package com.norvarel.qukan.content.newsdetail.service;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CacheWriteTask implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final ContentCacheService cache;
    private final String key;
    private final String value;

    CacheWriteTask(ContentCacheService contentCacheService, String key, String value) {
        this.cache = contentCacheService;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20550, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // store calls put again, now on the main thread, so the write and observer notification
        // happen there and the task is not posted a second time.
        cache.store(key, value);
    }
}
