/*
 * Lifecycle component registered as task whose init carries no work of its own. It only brackets
 * itself with MethodBeat calls. If a trampoline is installed, the trampoline may handle the call
 * and return early.
 */
package com.norvarel.task;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("task")
public class TaskComponent extends AbsLifecycle {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void init() {
        MethodBeat.i(9001);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27218, this, new Object[0], void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9001);
                return;
            }
        }

        MethodBeat.o(9001);
    }
}
