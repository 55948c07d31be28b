/*
 * RxJava Consumer that passes each emitted value to VideoOpTabController.onHideTimeout, unless an
 * installed MethodTrampoline handles it first.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class OpTabLongConsumer implements io.reactivex.functions.Consumer {

    public static MethodTrampoline sMethodTrampoline;

    private final VideoOpTabController controller;

    OpTabLongConsumer(VideoOpTabController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object aLong) throws Exception {
        MethodTrampoline sMethodTrampoline = OpTabLongConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 19057, this, new Object[]{aLong}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        // The emission arrives as Object and is cast to Long, so a value of another type makes
        // accept throw ClassCastException.
        controller.onHideTimeout((Long) aLong);
    }
}
