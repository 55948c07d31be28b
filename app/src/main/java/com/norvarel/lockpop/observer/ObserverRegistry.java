/*
 * Generic list of observers, guarded by locking on the list itself so that subclasses such as
 * BooleanNotifier can iterate under the same lock. Each public method first offers the call to
 * sMethodTrampoline, then rejects a null observer with IllegalArgumentException.
 */
package com.norvarel.lockpop.observer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

public abstract class ObserverRegistry<T> {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Shared with subclasses; every access in this class and in BooleanNotifier synchronizes on
     * this list.
     */
    protected final ArrayList<T> observers = new ArrayList<T>();

    /**
     * 注册观察者
     */
    public void addObserver(T observer) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7204, this, new Object[]{observer}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        // Registering an observer that is already present returns quietly. The second contains
        // check inside the lock throws IllegalStateException only when another thread adds the
        // same observer between hasObserver and taking the lock.
        boolean hasObserver = hasObserver(observer);
        if (!hasObserver) {
            synchronized (observers) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                } else {
                    throw new IllegalStateException("Observer " + observer + " is already registered.");
                }
            }
        }
    }

    /**
     * 是否含有观察者
     */
    public boolean hasObserver(T observer) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7205, this, new Object[]{observer}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            // contains uses equals, so an equal but distinct observer counts as already
            // registered.
            return observers.contains(observer);
        }
    }

    /**
     * 解除注册
     */
    public void removeObserver(T observer) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7206, this, new Object[]{observer}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            // Removes the first equal entry; removing an observer that was never registered does
            // nothing.
            observers.remove(observer);
        }
    }
}
