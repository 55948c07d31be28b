/*
 * Runnable that calls scrollToPosition on the fragment with a position captured at construction.
 * The static hook, when set, can intercept the call and skip the scroll.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FailarmyPositionRunnable implements Runnable {
    private final VideoFailarmyListFragment fragment;
    private final int position;

    FailarmyPositionRunnable(VideoFailarmyListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The hook receives an empty argument array. The position reaches it only through this
            // runnable instance.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21346, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        fragment.scrollToPosition(position);
    }

    /**
     * Shared by every instance. While it is null, run always scrolls.
     */
    public static MethodTrampoline sMethodTrampoline;
}
