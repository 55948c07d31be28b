/*
 * Hands out int ids from one process-wide counter, with a compare-and-set retry so concurrent
 * callers never receive the same value between wraps.
 */
package com.norvarel.qukan.content.web.util;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    /**
     * 0x186a0 is 100000, the same value the counter wraps back to.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0x186a0);

    public static int nextId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 21551, null, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        int oldId;
        int newId;
        do {
            oldId = IdGenerator.idCounter.get();
            newId = oldId + 1;
            // wraps back to the start value once past 0xffffff
            if (newId > 0xffffff) {
                newId = 100000;
            }
        } while (!IdGenerator.idCounter.compareAndSet(oldId, newId));
        // Returns the value before the increment: the first call yields 100000, and at 16777215
        // (0xffffff) that value is returned and the counter resets to 100000, so ids stay within
        // 100000 to 16777215.
        return oldId;
    }

    public static MethodTrampoline sMethodTrampoline;

}
