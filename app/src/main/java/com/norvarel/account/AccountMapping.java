/*
 * Declares the lifecycle class annotated as the account component. Its init has no work of its
 * own, so it only offers the call to the static trampoline and closes the paired MethodBeat call
 * on whichever path returns.
 */
package com.norvarel.account;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("account")
public class AccountMapping extends AbsLifecycle {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void init() {
        MethodBeat.i(4859);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 619, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(4859);
                return;
            }
        }
        MethodBeat.o(4859);
    }
}
