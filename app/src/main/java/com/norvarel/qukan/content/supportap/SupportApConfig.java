/*
 * Holds three static settings: an interval in milliseconds, a cache limit value, and an on/off
 * flag. getIntervalMillis and isEnabled consult the static trampoline first, passing no receiver.
 * getCacheConfig has no patch check and returns the limit boxed as an Integer.
 */
package com.norvarel.qukan.content.supportap;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class SupportApConfig {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Private and never reassigned in this class, so getCacheConfig yields 100.
     */
    private static int defaultLimit = 100;
    private static int delaySeconds = 5;

    public static int getIntervalMillis() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 20955, null, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        // Seconds are converted here: 5 * 1000 gives 5000.
        return delaySeconds * 1000;
    }

    /** The player's cache setting: the cache limit, 100 unless changed. */
    public static Object getCacheConfig() {
        // The int is autoboxed to Integer because the return type is Object.
        return defaultLimit;
    }

    public static boolean isEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 20956, null, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // The flag is off by default; only a patched result can turn it on.
        return false;
    }
}
