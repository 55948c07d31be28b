/*
 * An RxJava Action that, when run, has its fragment clear its pending exposures, unless the
 * trampoline takes over the call.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Action;

public final class FragmentRefreshAction implements Action {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;

    FragmentRefreshAction(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() throws Exception {
        if (sMethodTrampoline != null) {
            // The empty array matches run's empty parameter list. The fragment is reached through
            // this, which is passed as the receiver.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16497, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        fragment.clearPendingExposures();
    }
}
