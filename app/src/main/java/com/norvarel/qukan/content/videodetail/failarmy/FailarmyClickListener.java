/*
 * Click listener that forwards a tap to the owning fragment's onCloseClick. If the static
 * sMethodTrampoline hook is set and reports the call intercepted without pass-through, the
 * fragment is not called.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FailarmyClickListener implements View.OnClickListener {
    private final VideoFailarmyListFragment fragment;

    FailarmyClickListener(VideoFailarmyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21345, this, new Object[]{view}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        fragment.onCloseClick(view);
    }

    /**
     * Shared by all instances. While it is null, every click goes straight to the fragment.
     */
    public static MethodTrampoline sMethodTrampoline;
}
