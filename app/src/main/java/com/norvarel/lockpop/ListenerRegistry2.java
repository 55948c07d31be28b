/*
 * Process-wide registry of Listener objects, reached through getInstance. The instance lives in
 * the nested InstanceHolder, so it is created when getInstance first touches that class, and the
 * JVM runs that class initialization once per class loader. addListener and removeListener are
 * synchronized on the instance and share the lazily created list. Each method first offers the
 * call to sMethodTrampoline and returns early when the patch handles it.
 */
package com.norvarel.lockpop;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry2 {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Marker type with no methods; the registry only stores and removes these objects.
     */
    public interface Listener {
    }

    public static class InstanceHolder {
        public static final ListenerRegistry2 INSTANCE;

        static {
            MethodBeat.i(7875);
            INSTANCE = new ListenerRegistry2();
            MethodBeat.o(7875);
        }
    }

    public List<Listener> listeners;

    @SuppressWarnings("unused")
    public static int maxListeners = 50;

    public static ListenerRegistry2 getInstance() {
        MethodBeat.i(7872);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        ListenerRegistry2 instance;
        TrampolineResult patchResult;
        // The patch result replaces the singleton only when it is supported and not passThrough;
        // in every other case the holder instance is returned.
        if (trampoline != null
                && (patchResult = trampoline.invoke(9, 7249, null, new Object[0], ListenerRegistry2.class)).supported
                && !patchResult.passThrough) {
            instance = (ListenerRegistry2) patchResult.result;
        } else {
            instance = InstanceHolder.INSTANCE;
        }
        MethodBeat.o(7872);
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        MethodBeat.i(7873);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(33, 7250, this, new Object[]{listener}, void.class);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(7873);
                return;
            }
        }
        // The list is created on the first add, so it stays null until then.
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
        }
        // contains uses equals, so a listener that is already registered is not added a second
        // time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        MethodBeat.o(7873);
    }

    public synchronized void removeListener(Listener listener) {
        MethodBeat.i(7874);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(33, 7251, this, new Object[]{listener}, void.class);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(7874);
                return;
            }
        }
        // Removing before anything was ever added is a no-op instead of a NullPointerException.
        if (listeners != null) {
            listeners.remove(listener);
        }
        MethodBeat.o(7874);
    }


}
