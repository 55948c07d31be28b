/*
 * A Runnable that asks its fragment to set up the empty view when it runs.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TabStartRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;

    TabStartRunnable(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            // When the trampoline handles the call and does not ask for the original,
            // initEmptyView is skipped for this run.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16494, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        fragment.initEmptyView();
    }
}
