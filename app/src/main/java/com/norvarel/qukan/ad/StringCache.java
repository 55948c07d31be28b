/*
 * Looks up cached strings from a shared concurrent map, letting an installed trampoline answer
 * first.
 */
package com.norvarel.qukan.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.ConcurrentHashMap;

public class StringCache {

    public static MethodTrampoline sMethodTrampoline;
    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Returns the cached value for the key, unless an installed patch handles the call.
     */
    public static String lookup(String cacheKey) {
        // Read once so the null check and the call use the same trampoline.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 15418, null, new Object[]{cacheKey}, String.class);
            if (trampolineResult.handled && !trampolineResult.rejected) {
                return (String) trampolineResult.result;
            }
        }
        // Fallback when no trampoline is set or it did not handle the call or rejected it; returns
        // null for an absent key.
        return cache.get(cacheKey);
    }
}
