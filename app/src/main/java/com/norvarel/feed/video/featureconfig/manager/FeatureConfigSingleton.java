/*
 * Gives the app one FeatureConfigSingleton owning one FeatureConfigManager; refresh forwards to
 * fetchFeatureConfig, which starts a cache load and a server request. The instance is built lazily
 * through SingletonHolder, whose static initializer the JVM runs once, on the first getInstance
 * call the trampoline does not cut short.
 */
package com.norvarel.feed.video.featureconfig.manager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Thread safe singleton.
 */
public class FeatureConfigSingleton {
    public static MethodTrampoline sMethodTrampoline;

    private FeatureConfigManager configManager;

    public static FeatureConfigSingleton getInstance() {
        MethodBeat.i(6884);
        MethodTrampoline trampoline = FeatureConfigSingleton.sMethodTrampoline;
        if (trampoline != null) {
            // An intercepting trampoline supplies the instance as its result, which is returned as
            // is without loading the holder.
            TrampolineResult patch = trampoline.invoke(9, 2646, null, new Object[0], FeatureConfigSingleton.class);
            if (patch.intercepted && !patch.callOriginal) {
                FeatureConfigSingleton patched = (FeatureConfigSingleton) patch.result;
                MethodBeat.o(6884);
                return patched;
            }
        }
        // First access loads SingletonHolder, which runs the private constructor; later calls get
        // that same object.
        FeatureConfigSingleton instance = SingletonHolder.INSTANCE;
        MethodBeat.o(6884);
        return instance;
    }

    private FeatureConfigSingleton() {
        MethodBeat.i(6885);
        configManager = new FeatureConfigManager();
        MethodBeat.o(6885);
    }

    public void refresh() {
        MethodBeat.i(6886);
        MethodTrampoline trampoline = FeatureConfigSingleton.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 2647, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6886);
                return;
            }
        }
        // Each call starts a new fetch, so overlapping refreshes each queue their own cache parse
        // and request.
        if (configManager != null) {
            configManager.fetchFeatureConfig();
        }
        MethodBeat.o(6886);
    }

    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static final FeatureConfigSingleton INSTANCE;

        static {
            MethodBeat.i(6887);
            INSTANCE = new FeatureConfigSingleton();
            MethodBeat.o(6887);
        }
    }
}
