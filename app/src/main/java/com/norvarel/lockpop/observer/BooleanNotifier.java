/*
 * Process-wide registry of BooleanListener observers that pushes one boolean state to each of
 * them. getInstance returns a lazily built singleton, and notifyListeners walks the inherited
 * observers list. Either call is taken over by sMethodTrampoline when it returns a handled,
 * non-proceeding result.
 */
package com.norvarel.lockpop.observer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BooleanNotifier extends ObserverRegistry<BooleanNotifier.BooleanListener> {

    public static MethodTrampoline sMethodTrampoline;

    private BooleanNotifier() {
    }

    /**
     * Holder idiom: this static initializer runs once, when getInstance first reads the field, so
     * the instance is built lazily with no explicit lock.
     */
    private static class SingletonHolder {

        public static MethodTrampoline sMethodTrampoline;
        private static BooleanNotifier instance;
        static {
            MethodBeat.i(7826);
            instance = new BooleanNotifier();
            MethodBeat.o(7826);
        }
    }

    public static BooleanNotifier getInstance() {
        MethodBeat.i(7824);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        BooleanNotifier instance = null;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 7207, null, new Object[0], BooleanNotifier.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                // A taken-over call returns whatever the trampoline result holds instead of the
                // holder instance.
                instance = (BooleanNotifier) trampolineResult.result;
                MethodBeat.o(7824);
                return instance;
            }
        }
        instance = SingletonHolder.instance;
        MethodBeat.o(7824);
        return instance;
    }

    public void notifyListeners(boolean isCharging) {
        MethodBeat.i(7825);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7208, this, new Object[]{Boolean.valueOf(isCharging)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7825);
                return;
            }
        }
        try {
            // Listeners run while the lock is held, so adds and removes from other threads wait
            // until every listener has been called. Iterating from the end lets a listener remove
            // itself inside its callback without the next listener being skipped.
            synchronized (observers) {
                for (int i = observers.size() - 1; i >= 0; --i) {
                    observers.get(i).onStateChanged(isCharging);
                }
            }
        } finally {
            MethodBeat.o(7825);
        }
    }

    public interface BooleanListener {
        void onStateChanged(boolean value);
    }
}
