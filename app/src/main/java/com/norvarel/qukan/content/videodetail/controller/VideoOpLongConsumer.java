/*
 * Implements an RxJava Consumer of Long values that feeds each emitted value to the detail
 * controller's onHideTimerTick, after a static trampoline, when present, gets first refusal.
 */
package com.norvarel.qukan.content.videodetail.controller;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class VideoOpLongConsumer implements Consumer<Long> {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoOpDetailController detailController;

    VideoOpLongConsumer(VideoOpDetailController detailController) {
        this.detailController = detailController;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The Long is passed as is; the trampoline sees the same boxed value the controller
            // would receive.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21302, this, new Object[]{aLong}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // accept declares throws Exception, so anything thrown by the controller propagates to
        // whoever called accept.
        detailController.onHideTimerTick(aLong);
    }
}
