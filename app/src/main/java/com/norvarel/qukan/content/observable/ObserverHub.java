/*
 * Holds a process-wide list of Observer registrations behind a single, lazily built instance.
 * Adding and removing first go through the shared sMethodTrampoline and otherwise edit a
 * CopyOnWriteArrayList. Because of that list type, the list can be changed from several threads
 * while another thread iterates a snapshot.
 */
package com.norvarel.qukan.content.observable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverHub {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Duplicates are allowed: addListener appends without checking, and removeListener takes out
     * only the first equal entry. Null is stored like any other element.
     */
    private final List<Observer> listeners;

    private ObserverHub() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(Observer observer) {
        MethodTrampoline trampoline = ObserverHub.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20567, this, new Object[]{observer}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        listeners.add(observer);
    }

    public void removeListener(Observer listener) {
        MethodTrampoline trampoline = ObserverHub.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20568, this, new Object[]{listener}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        listeners.remove(listener);
    }

    public static ObserverHub getInstance() {
        MethodTrampoline trampoline = ObserverHub.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 20570, null, new Object[0], ObserverHub.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (ObserverHub) patchResult.returnValue;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on the first read of INSTANCE. The hub is therefore built
     * once, on the first getInstance call that gets past the hook, and class initialization makes
     * that thread-safe without an explicit lock.
     */
    private static class InstanceHolder {
        public static final ObserverHub INSTANCE = new ObserverHub();
    }

}
