/*
 * Forwards a Lottie load result to the fragment, together with the view it was built for, so the
 * fragment can apply the loaded composition to that view. A static trampoline, when set, may take
 * the call over first.
 */
package com.norvarel.home.shortVideo.newVideo;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AnimationLoadListener implements LottieListener {
    /**
     * Shared by every instance. While it is null, onResult always runs its default body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final NewShortVideoFragment fragment;
    private final LottieAnimationView lottieView;

    AnimationLoadListener(NewShortVideoFragment fragment, LottieAnimationView lottieView) {
        this.fragment = fragment;
        this.lottieView = lottieView;
    }

    @Override
    public void onResult(Object lottieComposition) {
        MethodBeat.i(7604);
        MethodTrampoline sMethodTrampoline = AnimationLoadListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6991, this, new Object[]{lottieComposition}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                // Closes the MethodBeat bracket before the early return, so each i(7604) is paired
                // with an o(7604) on every path.
                MethodBeat.o(7604);
                return;
            }
        }
        // The cast fails with ClassCastException if the result is not a LottieComposition.
        fragment.onMedalAnimationLoaded(lottieView, (LottieComposition) lottieComposition);
        MethodBeat.o(7604);
    }
}
