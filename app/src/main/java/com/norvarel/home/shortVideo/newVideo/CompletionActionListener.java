/*
 * An RxJava completion Action that hands control back to the NewShortVideoFragment$2 instance it
 * was built with by calling handleCompletion, unless a set static trampoline intercepts the call
 * first.
 */
package com.norvarel.home.shortVideo.newVideo;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Action;

public final class CompletionActionListener implements Action {
    public static MethodTrampoline sMethodTrampoline;
    private final NewShortVideoFragment$2 fragment;

    CompletionActionListener(NewShortVideoFragment$2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() throws Exception {
        MethodBeat.i(7616);
        MethodTrampoline sMethodTrampoline = CompletionActionListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // There are no arguments, so the array is empty. A result that is not intercepted, or
            // that passes through, falls through to handleCompletion.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6999, this, new Object[]{}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7616);
                return;
            }
        }
        // Any exception thrown here propagates out of run, which Action declares with throws
        // Exception.
        fragment.handleCompletion();
        MethodBeat.o(7616);
    }
}
