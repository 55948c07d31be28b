/*
 * A click listener that forwards the clicked view to the fragment's onMedalClick, unless a set
 * static trampoline intercepts without pass-through.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class FragmentClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Fixed at construction, so one listener serves exactly one fragment.
     */
    private final NewShortVideoFragment fragment;

    FragmentClickListener(NewShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(7605);
        MethodTrampoline sMethodTrampoline = FragmentClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The view is passed in the argument array, so a trampoline can see which view was
            // clicked.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6992, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7605);
                return;
            }
        }
        fragment.onMedalClick(view);
        MethodBeat.o(7605);
    }
}
