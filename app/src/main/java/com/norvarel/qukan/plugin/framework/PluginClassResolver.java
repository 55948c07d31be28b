package com.norvarel.qukan.plugin.framework;

import android.app.ActivityManager;
import android.app.IActivityManager;

/** Loads classes of installed plugins. */
public class PluginClassResolver {
    /** The system's activity manager, given to plugin services when they are attached. */
    public static IActivityManager activityManager = findActivityManager();

    private static IActivityManager findActivityManager() {
        try {
            return ActivityManager.getService();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The class of the plugin, through the plugin's class loader. */
    public static Class<?> loadClass(String packageName, String className) throws ClassNotFoundException {
        PluginBundle bundle = FrameworkManager.getInstance().getPlugin(packageName);
        if (bundle == null) {
            throw new ClassNotFoundException(className + " (plugin " + packageName + " not installed)");
        }
        return bundle.getClassLoader().loadClass(className);
    }
}
