/*
 * Runnable that carries the raw HTTP reply to FeatureConfigManager.onConfigResponse on a
 * ThreadPool worker; that method ignores anything that is not a Gson JsonObject, including null.
 */
package com.norvarel.feed.video.featureconfig.manager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ConfigUpdateTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final FeatureConfigManager manager;
    private final Object response;

    ConfigUpdateTask(FeatureConfigManager manager, Object response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void run() {
        MethodBeat.i(6883);
        MethodTrampoline trampoline = ConfigUpdateTask.sMethodTrampoline;
        if (trampoline != null) {
            // If the trampoline intercepts without passing the call on, the reply is dropped: it
            // is neither saved nor merged, and loaded stays false.
            TrampolineResult patch = trampoline.invoke(1, 2645, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6883);
                return;
            }
        }
        manager.onConfigResponse(response);
        MethodBeat.o(6883);
    }
}
