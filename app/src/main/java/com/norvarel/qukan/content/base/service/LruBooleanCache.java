/*
 * Holds process-wide static state: two boolean flags and a map from strings to booleans that
 * evicts its least recently used entry once it grows past 100.
 */
package com.norvarel.qukan.content.base.service;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruBooleanCache {
    public static boolean flag = false;
    /** Whether the "not on WiFi" toast has been shown in this run. */
    public static boolean nonWifiTipShown = false;
    // access-ordered map that keeps at most 100 entries
    public static Map<String, Boolean> recentCache = new LinkedHashMap<String, Boolean>(16, 0.75f, true) {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldes) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            final TrampolineResult result;
            if (methodTrampoline != null && ((result = methodTrampoline.invoke(4, 17052, this, new Object[]{eldes}, Boolean.TYPE)).handled && !result.callOriginal)) {
                return ((Boolean) result.value).booleanValue();
            }

            // Checked after each insert: the put that brings the map to 101 entries removes the
            // head and leaves 100. A handled answer from the handler overrides this check.
            return this.size() > 100;
        }
    };
}
