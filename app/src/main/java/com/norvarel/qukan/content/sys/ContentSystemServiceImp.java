/*
 * Implements SystemEventService and is declared as a singleton service. It forwards subscribe and
 * unsubscribe to the shared SystemEventBus instance, so registrations made through it and those
 * made directly on the bus end up in the same map. Each call is first offered to the static
 * trampoline with the action and listener as arguments, and a handled result with callOriginal
 * false skips the forwarding.
 */
package com.norvarel.qukan.content.sys;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = SystemEventService.class, singleton = true)
public class ContentSystemServiceImp implements SystemEventService {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    public ContentSystemServiceImp() {
    }

    @Override
    public void subscribe(String action, SystemEventService.Listener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20958, this, new Object[]{action, listener}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        // getInstance is called on every call rather than cached, so a patched getInstance also
        // redirects later calls.
        SystemEventBus.getInstance().subscribe(action, listener);
    }

    @Override
    public void unsubscribe(String action, SystemEventService.Listener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20959, this, new Object[]{action, listener}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        SystemEventBus.getInstance().unsubscribe(action, listener);
    }
}
