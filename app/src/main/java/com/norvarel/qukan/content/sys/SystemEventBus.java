/*
 * Keeps a process-wide registry of listeners per action string, with one instance created lazily
 * through a holder class. subscribe appends to the list for an action and creates that list on
 * first use; unsubscribe removes one entry. Both methods lock the map itself, so calls from
 * different threads do not interleave inside the lists.
 */
package com.norvarel.qukan.content.sys;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemEventBus implements SystemEventService {
    /**
     * Keys are action strings, and HashMap accepts null as one. Every access shown here holds this
     * map's monitor.
     */
    private final Map<String, List<SystemEventService.Listener>> listenersByEvent = new HashMap<>();
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    public static SystemEventBus getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 20961, null, new Object[0], SystemEventBus.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (SystemEventBus) invoke.result;
            }
        }
        // The holder's field is set when SingletonHolder is first initialized, which happens on
        // the first call here. Class initialization runs once, so every caller gets the same bus.
        return SystemEventBus.SingletonHolder.instance;


    }

    /**
     * The constructor is private, so code outside this class can only get the bus through
     * getInstance.
     */
    private SystemEventBus() {

    }

    @Override
    public void subscribe(String action, SystemEventService.Listener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20963, this, new Object[]{action, listener}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        synchronized (this.listenersByEvent) {
            List<SystemEventService.Listener> listeners = this.listenersByEvent.get(action);
            if (listeners == null) {
                listeners = new ArrayList<>();
                this.listenersByEvent.put(action, listeners);
            }

            // There is no duplicate check, so subscribing the same listener twice stores it twice.
            listeners.add(listener);
        }

    }

    @Override
    public void unsubscribe(String action, SystemEventService.Listener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20964, this, new Object[]{action, listener}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        synchronized (this.listenersByEvent) {
            List<SystemEventService.Listener> listeners = this.listenersByEvent.get(action);
            if (listeners != null) {
                // ArrayList.remove drops only the first matching entry, so a listener added twice
                // needs two calls. The list stays in the map even when it becomes empty, and an
                // unknown action is ignored.
                listeners.remove(listener);
            }

        }

    }

    private static class SingletonHolder {
        public static final SystemEventBus instance = new SystemEventBus();

        private SingletonHolder() {
        }
    }
}
