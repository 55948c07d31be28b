/*
 * Keeps one long value per string key in a static map shared across the process. Its get, put and
 * remove methods each ignore an empty or null key, and each defers to sMethodTrampoline when the
 * trampoline handles the call.
 */
package com.norvarel.qukan.videoplayer.utils;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.LinkedHashMap;

public class HashTimeCache {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Entries are keyed by key.hashCode() rather than by the string, so two keys with equal hash
     * codes read and overwrite the same entry.
     */
    private static LinkedHashMap<Integer, Long> cache = new LinkedHashMap<>();
    public static long getTime(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26398, null, new Object[]{key} ,Long.TYPE);
            if(result.handled&&!result.passThrough){
                return (long) result.value;
            }
        }
        // Empty or null keys and keys never stored both read as 0, so a stored 0 cannot be told
        // apart from a miss.
        if (TextUtils.isEmpty(key)) return 0;

        long dt = 0;
        if (cache.containsKey(key.hashCode())) dt = cache.get(key.hashCode());

        return dt;
    }

    public static void put(String key, long dt) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26397, null, new Object[]{key,dt} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        if (TextUtils.isEmpty(key)) return;

        // Putting an existing key replaces its value, and LinkedHashMap keeps that key's first
        // insertion position.
        cache.put(key.hashCode(), dt);
    }

    public static void remove(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26400, null, new Object[]{key} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        if (TextUtils.isEmpty(key)) return;

        cache.remove(key.hashCode());
    }
}
