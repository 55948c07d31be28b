/*
 * Wraps a single int set at construction and returns it from getValue.
 */
package com.norvarel.feed.video.config;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class IntValueHolder {
    public static MethodTrampoline sMethodTrampoline;

    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        MethodBeat.i(6492);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Unless the static hook returns a patched result with callOriginal false, in which
            // case its boxed Integer result is unboxed and returned instead of the stored value.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2258, this, new Object[0], Integer.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                int intValue = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(6492);
                return intValue;
            }
        }
        int value1 = this.value;
        MethodBeat.o(6492);
        return value1;
    }
}
