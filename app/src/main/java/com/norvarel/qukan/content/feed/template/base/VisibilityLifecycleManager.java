/*
 * Keeps one LifecycleDispatcher per fragment or activity, which collects LifecycleListener objects
 * and is fed by platform lifecycle callbacks, plus one FragmentVisibleWatcher per activity.
 * register must run for a feed item before addListener, because addListener only attaches to a
 * dispatcher that already exists. Registration prefers the item's fragment: that fragment's
 * dispatcher is hooked to the fragment manager and to the activity's watcher. The activity
 * dispatcher is created only when there is no fragment or the fragment has no manager. Both maps
 * hold their hosts weakly, so entries vanish once a host is garbage-collected.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.WeakHashMap;

/**
 * Keeps one lifecycle dispatcher per fragment or activity host and forwards
 * visibility events of that host to the registered listeners.
 */
public class VisibilityLifecycleManager {

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static VisibilityLifecycleManager INSTANCE = new VisibilityLifecycleManager();
    }

    private VisibilityLifecycleManager() {}

    public static VisibilityLifecycleManager getInstance(){
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            // The receiver is null because getInstance is static.
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 17854, null, new Object[0], VisibilityLifecycleManager.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (VisibilityLifecycleManager)trampolineResult.value;
            }
        }
        return VisibilityLifecycleManager.InstanceHolder.INSTANCE;
    }

    private static LifecycleDispatcher sSharedListeners = new LifecycleDispatcher();

    /**
     * Keys are Fragment or Activity objects mixed in one map; a fragment and its activity each get
     * their own entry.
     */
    private final WeakHashMap<Object, LifecycleDispatcher> hostListeners = new WeakHashMap<>();
    /**
     * Keyed by activity only, so all fragments of one activity share one watcher.
     */
    private final WeakHashMap<Object, FragmentVisibleWatcher> hostWatchers = new WeakHashMap<>();

    public void register(BaseFeedItem item) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17855, this, new Object[]{item}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        registerHost(item.getFragment(), item.getActivity());
    }

    private void registerHost(Fragment fragment, Activity activity) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17856, this, new Object[]{fragment, activity}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // The watcher is fetched or created first, even when the fragment turns out to be
        // registered already.
        FragmentVisibleWatcher fragmentVisibleWatcher = watcherFor(activity);
        LifecycleDispatcher fragmentListeners = hostListeners.get(fragment);
        // A fragment seen before returns here, so repeated register calls for items of one
        // fragment install no duplicate callbacks.
        if (fragmentListeners != null) {
            return;
        }
        if (fragment != null) {
            fragmentListeners = new LifecycleDispatcher();
            hostListeners.put(fragment, fragmentListeners);
            FragmentLifeCallback fragmentCallback = new FragmentLifeCallback(fragment, fragmentListeners);
            fragmentVisibleWatcher.watch(fragment, fragmentListeners);
            // With a fragment manager, the activity is not registered at all; a fragment with no
            // manager falls through, so both it and its activity get dispatchers. The false flag
            // asks the manager for callbacks on its own fragments only, not on nested child
            // managers.
            if (fragment.getFragmentManager() != null){
                fragment.getFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, false);
                return;
            }
        }
        LifecycleDispatcher activityListeners = hostListeners.get(activity);
        if (activityListeners != null) {
            return;
        }
        // Reached when fragment is null or has no manager; activity must be non-null here, since
        // getApplication is called on it.
        activityListeners = new LifecycleDispatcher();
        hostListeners.put(activity, activityListeners);
        ActivityLifeCallback activityCallback = new ActivityLifeCallback(activity, activityListeners);
        // The callback goes on the Application, which reports lifecycle events for every activity,
        // and is built with this activity and its dispatcher.
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallback);
    }

    @NonNull
    private FragmentVisibleWatcher watcherFor(Activity activity) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17857, this, new Object[]{activity}, FragmentVisibleWatcher.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (FragmentVisibleWatcher)trampolineResult.value;
            }
        }
        FragmentVisibleWatcher visibleDetector = hostWatchers.get(activity);
        if (visibleDetector == null) {
            visibleDetector = new FragmentVisibleWatcher();
            hostWatchers.put(activity, visibleDetector);
        }
        return visibleDetector;
    }

    public void addListener(BaseFeedItem item, LifecycleListener listener) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17858, this, new Object[]{item, listener}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // The fragment's dispatcher wins, and the activity's is used only when the fragment has
        // none. If neither was registered, the listener is dropped without notice.
        LifecycleDispatcher listeners = hostListeners.get(item.getFragment());
        if (listeners == null) {
            listeners = hostListeners.get(item.getActivity());
        }
        if (listeners == null) {
            return;
        }
        listeners.addListener(listener);
    }

    public void removeListener(BaseFeedItem item, LifecycleListener listener) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17859, this, new Object[]{item, listener}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // Removal tries both hosts because addListener may have placed the listener in either one.
        removeListenerFromHosts(listener, item.getFragment(), item.getActivity());
    }

    private void removeListenerFromHosts(LifecycleListener listener, Fragment fragment, Activity activity) {
        MethodTrampoline methodTrampoline = VisibilityLifecycleManager.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17860, this, new Object[]{listener, fragment, activity}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        LifecycleDispatcher fragmentListeners = hostListeners.get(fragment);
        if (fragmentListeners != null) {
            fragmentListeners.removeListener(listener);
        }
        LifecycleDispatcher activityListeners = hostListeners.get(activity);
        if (activityListeners != null) {
            activityListeners.removeListener(listener);
        }
    }

    /**
     * A static hook read at the start of every method, including the private helpers; while it is
     * null the normal bodies run.
     */
    public static MethodTrampoline sMethodTrampoline;
}
