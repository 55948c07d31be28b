/*
 * Runnable that calls adjustPeekHeight on the fragment, passing a view captured at construction.
 * The static hook, when set, can intercept the call and skip the adjustment.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FailarmyViewRunnable implements Runnable {
    private final VideoFailarmyListFragment fragment;
    private final View view;

    FailarmyViewRunnable(VideoFailarmyListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The hook receives an empty argument array. The view reaches it only through this
            // runnable instance.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21344, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        fragment.adjustPeekHeight(view);
    }

    /**
     * Shared by every instance. While it is null, run always adjusts the peek height.
     */
    public static MethodTrampoline sMethodTrampoline;
}
