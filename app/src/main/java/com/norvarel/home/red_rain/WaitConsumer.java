/*
 * The consumer subscribed to the timer in RedRainWebActivity.pageFinish. When the timer emits,
 * accept hands the value to the activity's onWaitTimeout, unless the trampoline takes over the
 * call.
 */
package com.norvarel.home.red_rain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

// 延时结束后通知页面发送 "wait" 请求
public final class WaitConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final RedRainWebActivity activity;

    WaitConsumer(RedRainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t) throws Exception {
        MethodBeat.i(7402);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6839, this, new Object[]{t}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7402);
                return;
            }
        }
        // Flowable.timer emits a single Long, 0L, so this cast matches what the timer produces.
        activity.onWaitTimeout((Long) t);
        MethodBeat.o(7402);
    }
}
