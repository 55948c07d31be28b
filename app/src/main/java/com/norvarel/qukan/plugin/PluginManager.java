/*
 * Lazily creates a single manager that answers plugin queries by delegating to FrameworkManager
 * and PluginQuery, and holds one PluginLoader. Every public method first offers the call to the
 * static hook sMethodTrampoline with a fixed pair of integers, the receiver and the arguments. The
 * hook's value is returned when it is handled and not passed through; otherwise the local body
 * runs. Some methods reach others through their public entry points, so one request can pass the
 * hook more than once, as resolveIntent(intent) does through resolveIntent(intent, 0).
 */
package com.norvarel.qukan.plugin;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.framework.FrameworkManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;
import com.norvarel.qukan.plugin.framework.PluginLoader;
import com.norvarel.qukan.plugin.framework.PluginQuery;
import com.norvarel.qukan.plugin.retriever.Retriever;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plugin Manager
 *
 */
public class PluginManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PluginManager instance;

    /**
     * When null, each public method runs its own body without consulting a hook.
     */
    public static MethodTrampoline sMethodTrampoline;

    private Retriever retriever = Retriever.trustingRetriever;

    private final PluginRegistry registry = new PluginRegistry();

    private final Map<String, String> pluginInfos = new ConcurrentHashMap<>();

    // the PluginLoader
    private PluginLoader loader = new PluginLoader();

    private boolean enabled = true;

    private boolean verbose = false;

    /**
     * Private so instances come only from getInstance.
     */
    private PluginManager() {

    }

    /**
     * The hook is asked before the singleton is touched, so a handled result returns early without
     * ever creating the instance.
     */
    public static PluginManager getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 23032, null, new Object[0], PluginManager.class);
            if (result.handled && !result.passThrough) {
                return (PluginManager) result.value;
            }
        }
        // The unlocked check keeps the common path free of locking; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public PluginLoader getLoader() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23035, this, new Object[0],
                PluginLoader.class);
            if (result.handled && !result.passThrough) {
                return (PluginLoader) result.value;
            }
        }
        return loader;
    }

    public List<PluginBundle> getPlugins() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23046, this, new Object[0],
                List.class);
            if (result.handled && !result.passThrough) {
                return (List) result.value;
            }
        }
        return FrameworkManager.getInstance().getPlugins();
    }

    public boolean hasRegisteredPlugin(String pluginName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23047, this, new Object[]{pluginName},
                boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // A null identity list and an empty one both mean nothing is registered under that name.
        List<PluginIdentity> pluginIdentities = PluginQuery.getInstance().getIdentities(pluginName);
        return pluginIdentities != null && pluginIdentities.size() > 0;
    }

    public boolean isInstalled(String pluginName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23048, this, new Object[]{pluginName},
                boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // Installed status comes from FrameworkManager.findInstalled, a different lookup from
        // getPlugin, which isPluginAvailable relies on.
        return FrameworkManager.getInstance().findInstalled(pluginName) != null;
    }

    public PluginBundle getPlugin(String pluginName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23050, this, new Object[]{pluginName},
                PluginBundle.class);
            if (result.handled && !result.passThrough) {
                return (PluginBundle) result.value;
            }
        }
        return FrameworkManager.getInstance().getPlugin(pluginName);
    }

    public ResolveInfo resolveIntent(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23053, this, new Object[]{intent},
                ResolveInfo.class);
            if (result.handled && !result.passThrough) {
                return (ResolveInfo) result.value;
            }
        }
        // Uses flags 0 and goes through the two-argument overload, so that overload's own hook
        // check also runs.
        return resolveIntent(intent, 0);
    }

    public ResolveInfo resolveIntent(Intent intent, int flags) {
        if (sMethodTrampoline != null) {
            // flags is boxed because the hook takes its arguments as an Object array.
            TrampolineResult result = sMethodTrampoline.invoke(1, 23054, this, new Object[]{
                intent,
                new Integer(flags)
            }, ResolveInfo.class);
            if (result.handled && !result.passThrough) {
                return (ResolveInfo) result.value;
            }
        }
        return FrameworkManager.getInstance().resolveIntent(intent, flags);
    }

    public boolean isPluginAvailable(String pluginName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23061, this, new Object[]{pluginName},
                boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // Goes through getPlugin rather than FrameworkManager directly, so the hook is consulted
        // for both calls.
        return getPlugin(pluginName) != null;
    }
}
