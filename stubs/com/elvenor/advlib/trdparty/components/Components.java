// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// A registry of components the host supplies to the SDK (for example its video view), by key.
package com.elvenor.advlib.trdparty.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Components {
    private static final Components INSTANCE = new Components();

    private final Map<String, ComponentCallback> callbacks = new ConcurrentHashMap<>();

    /** Builds a component from the given arguments, or gives null when it can't. */
    public interface ComponentCallback {
        <T> T newInstance(Object... params);
    }

    public static Components getInstance() {
        return INSTANCE;
    }

    public void putComponents(String key, ComponentCallback callback) {
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
    }

}
