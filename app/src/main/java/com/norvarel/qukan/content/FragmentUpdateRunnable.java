/*
 * A Runnable that holds one fragment and calls its refreshLayoutSafely on each run, after the
 * trampoline gets the chance to replace the call.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FragmentUpdateRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;

    FragmentUpdateRunnable(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            // With no parameters to forward, only the receiver and the void return type reach the
            // trampoline.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16499, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        fragment.refreshLayoutSafely();
    }
}
