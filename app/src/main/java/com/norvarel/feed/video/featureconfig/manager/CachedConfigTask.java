/*
 * Runnable that hands a cached feature-config JSON string to its FeatureConfigManager on a
 * ThreadPool worker, so fetchFeatureConfig can parse the saved copy away from the calling thread.
 */
package com.norvarel.feed.video.featureconfig.manager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class CachedConfigTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final FeatureConfigManager manager;
    private final String cachedJson;

    CachedConfigTask(FeatureConfigManager manager, String cachedJson) {
        this.manager = manager;
        this.cachedJson = cachedJson;
    }

    @Override
    public void run() {
        MethodBeat.i(6881);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // If the trampoline intercepts without passing the call on, run returns without
            // loading the cache, after closing its MethodBeat section.
            TrampolineResult patch = trampoline.invoke(1, 2643, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6881);
                return;
            }
        }
        manager.loadCachedConfig(cachedJson);
        MethodBeat.o(6881);
    }
}
