/*
 * Registers a lifecycle component under "person" whose init does no work of its own: apart from
 * the MethodBeat pair, it only lets sMethodTrampoline, when set, handle the call.
 */
package com.norvarel.person;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("person")
public class PersonComponent extends AbsLifecycle {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    @Override
    public void init() {
        MethodBeat.i(7995);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11628, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(7995);
                return;
            }
        }
        // With no trampoline, or one that lets the original run, init just closes the trace and
        // returns.
        MethodBeat.o(7995);
    }
}
