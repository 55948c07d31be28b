/*
 * Keeps one process-wide map from string keys to arbitrary objects, reached through getInstance,
 * which creates the sole instance lazily. Callers store with putValue, read with getValue and
 * delete with removeValue, and all three share that map. Each method first offers the call to
 * sMethodTrampoline and, when it intercepts without passing through, returns its result and skips
 * its own body; MethodBeat.i and MethodBeat.o pair up on each return path.
 */
package com.norvarel.feed.video.utils;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class ParamCache {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ParamCache instance;
    public static MethodTrampoline sMethodTrampoline;
    private HashMap<String, Object> values;

    private ParamCache() {
        MethodBeat.i(7174);
        values = new HashMap<>();
        MethodBeat.o(7174);
    }

    public static ParamCache getInstance() {
        MethodBeat.i(7175);
        MethodTrampoline trampoline = ParamCache.sMethodTrampoline;
        if (trampoline != null) {
            // An intercepted result is returned as is, so in that case no instance is created or
            // stored here.
            TrampolineResult trampolineResult = trampoline.invoke(9, 2958, null, new Object[]{}, ParamCache.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                ParamCache paramCache = (ParamCache) trampolineResult.result;
                MethodBeat.o(7175);
                return paramCache;
            }
        }
        // The unlocked check keeps later calls off the lock; the second check inside it stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ParamCache.class) {
                if (instance == null) {
                    instance = new ParamCache();
                }
            }
        }
        ParamCache paramCache = instance;
        MethodBeat.o(7175);
        return paramCache;
    }

    public void putValue(String key, Object value) {
        MethodBeat.i(7176);
        MethodTrampoline trampoline = ParamCache.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2959, this, new Object[]{key, value}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7176);
                return;
            }
        }
        // Empty or null keys and null values are dropped silently, so the map never holds a null
        // value and a null from getValue means there is no entry for that key.
        if (!TextUtils.isEmpty(key) && value != null) {
            values.put(key, value);
        }
        MethodBeat.o(7176);
    }

    public Object getValue(String key) {
        MethodBeat.i(7177);
        MethodTrampoline trampoline = ParamCache.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2960, this, new Object[]{key}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                Object object = (Object) trampolineResult.result;
                MethodBeat.o(7177);
                return object;
            }
        }
        if (TextUtils.isEmpty(key)) {
            MethodBeat.o(7177);
            return null;
        } else {
            Object object = values.get(key);
            MethodBeat.o(7177);
            return object;
        }
    }

    public void removeValue(String key) {
        MethodBeat.i(7178);
        MethodTrampoline trampoline = ParamCache.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2961, this, new Object[]{key}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7178);
                return;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            values.remove(key);
        }
        MethodBeat.o(7178);
    }

}
