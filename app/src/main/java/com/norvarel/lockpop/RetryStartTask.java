/*
 * Runnable that hands its stored Context and Intent to ActivityUtils.retryStartActivity when run,
 * so the retry can be posted for later. sMethodTrampoline can take over the call.
 */
package com.norvarel.lockpop;

import android.content.Context;
import android.content.Intent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RetryStartTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The Context and Intent are stored as given and kept until run; nothing here copies the
     * Intent.
     */
    public final Context context;
    public final Intent intent;

    public RetryStartTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        MethodBeat.i(7879);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 7255, this, new Object[0], void.class);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(7879);
                return;
            }
        }
        // Any exception thrown by retryStartActivity propagates to whatever runs this task.
        ActivityUtils.retryStartActivity(context, intent);
        MethodBeat.o(7879);
    }
}
