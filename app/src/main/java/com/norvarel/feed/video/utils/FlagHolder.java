/*
 * Wraps a single boolean fixed at construction and returns it from getEnabled, unless a registered
 * sMethodTrampoline intercepts the call and supplies its own value; MethodBeat.i and MethodBeat.o
 * bracket every exit.
 */
package com.norvarel.feed.video.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FlagHolder{
    public static MethodTrampoline sMethodTrampoline;
    private boolean enabled;

    public FlagHolder(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled(){
        MethodBeat.i(7180);
        MethodTrampoline trampoline = FlagHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2963, this, new Object[]{}, boolean.class);
            // Both conditions must hold before the trampoline's value is used; a pass-through
            // result falls back to the stored field.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                boolean booleanValue = (boolean) trampolineResult.result;
                MethodBeat.o(7180);
                return booleanValue;
            }
        }
        boolean b = enabled;
        MethodBeat.o(7180);
        return b;
    }
}
