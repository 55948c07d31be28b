/*
 * Declares the lifecycle component registered as "app". Its init has no body of its own, so the
 * only work is an installed trampoline receiving the call, with MethodBeat.i and MethodBeat.o
 * bracketing it under one number on both exit paths.
 */
package com.norvarel.browserq;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("app")
public class AppLifecycle extends AbsLifecycle {
    /**
     * Null unless set from outside; while it is null, init only records entry and exit.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void init() {
        MethodBeat.i(5337);
        MethodTrampoline sMethodTrampoline = AppLifecycle.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1135, this, new Object[0], void.class);
            if (res.handled && !res.passThrough) {
                MethodBeat.o(5337);
                return;
            }
        }
        MethodBeat.o(5337);
    }
}
