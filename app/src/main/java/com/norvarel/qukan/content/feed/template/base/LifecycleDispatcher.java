/*
 * Fans each LifecycleListener callback out to a list of registered listeners. Because it is itself
 * a LifecycleListener, it can be handed out as a single listener. Each dispatch copies the
 * listeners into pendingListeners, iterates that copy and clears it in a finally block; the copy
 * doubles as an in-progress flag. Listeners are called in registration order.
 */
package com.norvarel.qukan.content.feed.template.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher implements LifecycleListener {

    /**
     * Duplicates are allowed, so a listener added twice is called twice per event.
     */
    private List<LifecycleListener> listeners = new ArrayList<>();
    /**
     * Non-empty only while a dispatch runs; iterating this snapshot lets listeners add or remove
     * entries in listeners mid-dispatch without a ConcurrentModificationException.
     */
    private List<LifecycleListener> pendingListeners = new ArrayList<>();

    /**
     * Package-private, so dispatchers are created only inside this package.
     */
    LifecycleDispatcher() {
    }

    public void addListener(LifecycleListener listener) {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17847, this, new Object[]{listener}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener listener) {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17848, this, new Object[]{listener}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Removes only the first occurrence of a listener that was registered more than once.
        listeners.remove(listener);
    }


    @Override
    public void onRefresh() {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17849, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Skips when nobody listens. It also drops any event raised from inside a running dispatch
        // of any kind: if a listener's onRefresh triggers onActivated on this dispatcher, that
        // nested onActivated is ignored rather than delivered.
        if (listeners.isEmpty() || !pendingListeners.isEmpty()) {
            return;
        }
        pendingListeners.addAll(listeners);
        // An exception from one listener is printed and ends this pass, so later listeners miss
        // the event; finally clears the snapshot so the next event is not treated as nested.
        try {
            for (LifecycleListener listener : pendingListeners) {
                listener.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingListeners.clear();
        }
    }


    @Override
    public void onActivated() {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17850, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (listeners.isEmpty() || !pendingListeners.isEmpty()) {
            return;
        }
        pendingListeners.addAll(listeners);
        try {
            for (LifecycleListener listener : pendingListeners) {
                listener.onActivated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingListeners.clear();
        }
    }


    @Override
    public void onDeactivated() {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17851, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (listeners.isEmpty() || !pendingListeners.isEmpty()) {
            return;
        }
        pendingListeners.addAll(listeners);
        try {
            for (LifecycleListener listener : pendingListeners) {
                listener.onDeactivated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingListeners.clear();
        }

    }


    @Override
    public void onStateChanged(boolean isFragmentVisible, boolean isViewVisible) {
        if (LifecycleDispatcher.sMethodTrampoline != null) {
            // Flags are boxed to fit the hook's Object[] argument array.
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17852, this, new Object[]{new Boolean(isFragmentVisible), new Boolean(isViewVisible)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (listeners.isEmpty() || !pendingListeners.isEmpty()) {
            return;
        }
        pendingListeners.addAll(listeners);
        try {
            // Both flags go unchanged to every listener in the snapshot.
            for (LifecycleListener listener : pendingListeners) {
                listener.onStateChanged(isFragmentVisible, isViewVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingListeners.clear();
        }
    }


    @Override
    public void onUserVisibleChanged(boolean isUserVisible) {

        if (LifecycleDispatcher.sMethodTrampoline != null) {
            TrampolineResult result = LifecycleDispatcher.sMethodTrampoline.invoke(1, 17853, this, new Object[]{new Boolean(isUserVisible)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (listeners.isEmpty() || !pendingListeners.isEmpty()) {
            return;
        }
        pendingListeners.addAll(listeners);
        try {
            for (LifecycleListener listener : pendingListeners) {
                listener.onUserVisibleChanged(isUserVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pendingListeners.clear();
        }
    }

    public static MethodTrampoline sMethodTrampoline;

}
