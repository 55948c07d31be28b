/*
 * Registers the home module's lifecycle under the component name "home". Its init does nothing of
 * its own beyond offering the call to the static hook, with a MethodBeat entry and exit call
 * around it.
 */
package com.norvarel.home;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("home")
public class HomeLifecycle extends AbsLifecycle {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void init() {
        MethodBeat.i(7214);
        MethodTrampoline sMethodTrampoline = HomeLifecycle.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6691, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(7214);
                return;
            }
        }
        // The exit call uses the same id as the entry call and is made on both return paths, so
        // each entry call has a matching exit.
        MethodBeat.o(7214);
    }
}
