/*
 * RxJava Action that NotificationServiceImpl attaches as the completion step of its banner timer.
 * Running it asks the service to slide the banner out, unless sMethodTrampoline takes the call
 * over first.
 */
package com.norvarel.notification;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class HideAction implements io.reactivex.functions.Action {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Service whose banner is hidden, so the slide uses that service's current slideDistance and
     * view.
     */
    private final NotificationServiceImpl service;

    HideAction(NotificationServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() throws Exception {
        MethodBeat.i(7892);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7262, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7892);
                return;
            }
        }
        service.hideMessage();
        MethodBeat.o(7892);
    }
}
