/*
 * Hands out increasing int IDs starting at 10000 from one synchronized counter shared by all
 * callers.
 */
package com.norvarel.qukan.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class IdGenerator {
    public static MethodTrampoline sMethodTrampoline;

    private static volatile int nextId = 10000;

    public static synchronized int getNextId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(41, 25776, null, new Object[0], int.class);
            if (result.handled && !result.fallThrough) {
                return (int) result.value;
            }
        }
        // Once nextId++ wraps past Integer.MAX_VALUE into negative values, the counter restarts at
        // 10000, so IDs from the counter stay at or above 10000.
        if (nextId < 10000) {
            nextId = 10000;
        }
        return nextId++;
    }
}
