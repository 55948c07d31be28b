/*
 * Route interceptor, held as a single instance, that makes every intercepted route check the
 * cold-start task state through ColdStartTaskEnum.checkExecuteStatus and then return false. A
 * handled trampoline result replaces both the check and the returned value.
 */
package com.norvarel.browserq.application;

import com.norvarel.framework.router.RouteInterceptor;
import com.norvarel.framework.router.RouteRequest;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ColdStartRouteInterceptor implements RouteInterceptor {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Built once in the static initializer; the private constructor leaves this as the only
     * instance, which RZApplication adds to the Router.
     */
    static final RouteInterceptor INSTANCE;

    static {
        MethodBeat.i(5368);
        INSTANCE = new ColdStartRouteInterceptor();
        MethodBeat.o(5368);
    }

    private ColdStartRouteInterceptor() {

    }

    @Override
    public boolean intercept(Object target, RouteRequest route) {
        MethodBeat.i(5367);
        MethodTrampoline sMethodTrampoline = ColdStartRouteInterceptor.sMethodTrampoline;
        TrampolineResult res;
        boolean intercepted;
        if (sMethodTrampoline != null
                && (res = sMethodTrampoline.invoke(1, 1161, this, new Object[]{target, route}, boolean.class)).handled
                && !res.passThrough) {
            intercepted = (Boolean) res.value;
        } else {
            ColdStartTaskEnum.checkExecuteStatus();
            intercepted = false;
        }
        MethodBeat.o(5367);
        return intercepted;
    }
}
