/*
 * A Handler.Callback that forwards each message to a wrapped callback. Unless a trampoline
 * intercepts, it returns false, so the Handler still runs its own handleMessage.
 */
package com.norvarel.framework.coldstart.report;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HandlerCallbackWrapper implements Handler.Callback {
    private Handler.Callback callback;

    public HandlerCallbackWrapper(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (sMethodTrampoline != null) {
            // Only an intercepting trampoline can make this method return true.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 3124, this, new Object[]{msg}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        // A null wrapped callback is allowed. The wrapped callback's boolean result is discarded,
        // so even a callback that consumed the message cannot stop the Handler's own handling.
        if (callback != null) {
            callback.handleMessage(msg);
        }
        // Always let the handler itself process the message as well
        return false;
    }

    public static MethodTrampoline sMethodTrampoline;
}
