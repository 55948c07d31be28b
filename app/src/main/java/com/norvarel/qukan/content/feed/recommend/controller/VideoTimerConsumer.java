/*
 * Adapts an RxJava Consumer of Long to the controller: each emitted tick count goes to onTimerTick
 * once an installed hook, if any, has declined to handle it.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class VideoTimerConsumer implements Consumer<Long> {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once by the package-private constructor, so every tick from a subscription reaches the
     * same controller.
     */
    private final RecommendVideoController controller;

    VideoTimerConsumer(RecommendVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Long ticks) throws Exception {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17574, this, new Object[]{ticks}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        // The boxed Long is passed on unchecked; anything onTimerTick throws leaves accept, which
        // Consumer permits.
        controller.onTimerTick(ticks);
    }
}
