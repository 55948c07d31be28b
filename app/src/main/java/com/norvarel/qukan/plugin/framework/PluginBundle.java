package com.norvarel.qukan.plugin.framework;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A loaded plugin: its name (package) and version, and the class loader, resources, theme and context
 * its code runs with.
 */
public class PluginBundle {
    private final String name;
    private final String version;
    private final Context pluginContext;
    private final ClassLoader classLoader;
    private final Application application;

    public PluginBundle(String name, String version, Context pluginContext, ClassLoader classLoader, Application application) {
        this.name = name;
        this.version = version;
        this.pluginContext = pluginContext;
        this.classLoader = classLoader;
        this.application = application;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public Application getApplication() {
        return application;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public ClassLoader getPluginClassLoader() {
        return classLoader;
    }

    public Context getPluginContext() {
        return pluginContext;
    }

    public Resources getResources() {
        return pluginContext.getResources();
    }

    public Resources getPluginResources() {
        return getResources();
    }

    public Resources.Theme getTheme() {
        return pluginContext.getTheme();
    }

    /**
     * A context for a component of the plugin: the plugin's class loader, resources and assets over the
     * given base (the plugin's own context when base is null).
     */
    public Context createContext(Context base) {
        return new ContextWrapper(base != null ? base : pluginContext) {
            @Override
            public ClassLoader getClassLoader() {
                return classLoader;
            }

            @Override
            public Resources getResources() {
                return pluginContext.getResources();
            }

            @Override
            public AssetManager getAssets() {
                return pluginContext.getAssets();
            }

            @Override
            public Resources.Theme getTheme() {
                return pluginContext.getTheme();
            }

            @Override
            public Context getApplicationContext() {
                return application != null ? application : pluginContext.getApplicationContext();
            }
        };
    }
}
