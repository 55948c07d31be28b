/*
 * Forwards a tab click on a SmartTabLayout to the owning FeedContainerFragment's selectTab with
 * the clicked position, unless an installed MethodTrampoline takes over the call first.
 */
package com.norvarel.feed.video.detail;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class FeedTabSelectListener implements SmartTabLayout.OnTabClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final FeedContainerFragment fragment;

    FeedTabSelectListener(FeedContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int position) {
        MethodBeat.i(6517);
        MethodTrampoline sMethodTrampoline = FeedTabSelectListener.sMethodTrampoline;
        // When the static trampoline is set and reports the call handled without proceeding, the
        // fragment never learns of the click, and the MethodBeat exit still runs before returning.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2278, this, new Object[]{Integer.valueOf(position)}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6517);
                return;
            }
        }
        fragment.selectTab(position);
        MethodBeat.o(6517);
    }
}
