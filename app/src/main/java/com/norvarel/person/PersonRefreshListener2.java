/*
 * Refresh listener that holds a PersonPureFragment and forwards each pull-to-refresh event, with
 * its layout, to the fragment's onRefresh unless the static trampoline intercepts the call without
 * pass-through.
 */
package com.norvarel.person;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class PersonRefreshListener2 implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonPureFragment fragment;

    PersonRefreshListener2(PersonPureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MethodBeat.i(7954);
        MethodTrampoline sMethodTrampoline = PersonRefreshListener2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11602, this,
                    new Object[]{refreshLayout}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7954);
                return;
            }
        }
        // The layout is passed through unchanged so the fragment can finish the refresh on the
        // same instance.
        fragment.onRefresh(refreshLayout);
        MethodBeat.o(7954);
    }
}
