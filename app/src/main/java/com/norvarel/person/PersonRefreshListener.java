/*
 * Connects SmartRefreshLayout's pull-to-refresh to PersonFragment: onRefresh passes the same
 * RefreshLayout on to the fragment's onRefresh. The constructor is package-private, so instances
 * are created within com.norvarel.person.
 */
package com.norvarel.person;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class PersonRefreshListener implements OnRefreshListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonFragment fragment;

    PersonRefreshListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MethodBeat.i(7922);
        MethodTrampoline sMethodTrampoline = PersonRefreshListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The layout goes to the trampoline as the only argument; a handled, non-fallback
            // result means the fragment never sees this refresh.
            PatchResult result = sMethodTrampoline.invoke(1, 11572, this, new Object[]{refreshLayout}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7922);
                return;
            }
        }
        this.fragment.onRefresh(refreshLayout);
        MethodBeat.o(7922);
    }
}
