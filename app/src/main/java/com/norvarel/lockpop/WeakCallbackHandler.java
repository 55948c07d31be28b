/*
 * Handler bound to the main looper that forwards each message to a Handler.Callback held only by a
 * weak reference. Queued messages therefore do not keep the callback reachable, and once it has
 * been collected, messages are dropped. sMethodTrampoline can intercept handleMessage.
 */
package com.norvarel.lockpop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler<T extends Handler.Callback> extends Handler {
    public static MethodTrampoline sMethodTrampoline;
    public WeakReference<T> callbackRef;

    public WeakCallbackHandler(T callback) {
        // Bound to the main looper whatever thread builds it, so forwarded messages are always
        // handled on the main thread.
        super(Looper.getMainLooper());
        MethodBeat.i(7880);
        callbackRef = new WeakReference<>(callback);
        MethodBeat.o(7880);
    }

    @Override
    public void handleMessage(Message msg) {
        MethodBeat.i(7881);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 7256, this, new Object[]{msg}, void.class);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(7881);
                return;
            }
        }
        T callback = callbackRef.get();
        // If the callback has been garbage collected, the message is silently dropped.
        if (callback != null) {
            callback.handleMessage(msg);
        }
        MethodBeat.o(7881);
    }
}
