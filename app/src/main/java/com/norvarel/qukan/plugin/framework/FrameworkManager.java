package com.norvarel.qukan.plugin.framework;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The plugins installed in this process. */
public class FrameworkManager {
    private static final FrameworkManager INSTANCE = new FrameworkManager();

    private final List<PluginBundle> plugins = new CopyOnWriteArrayList<>();

    public static FrameworkManager getInstance() {
        return INSTANCE;
    }

    /** Adds a loaded plugin (replacing one of the same name). */
    public void install(PluginBundle bundle) {
        PluginBundle old = findInstalled(bundle.getName());
        if (old != null) {
            plugins.remove(old);
        }
        plugins.add(bundle);
    }

    public List<PluginBundle> getPlugins() {
        return new ArrayList<>(plugins);
    }

    public PluginBundle findInstalled(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (PluginBundle bundle : plugins) {
            if (name.equals(bundle.getName())) {
                return bundle;
            }
        }
        return null;
    }

    public PluginBundle getPlugin(String name) {
        return findInstalled(name);
    }

    /** The activity of an installed plugin that the intent names, or null. */
    public ResolveInfo resolveIntent(Intent intent, int flags) {
        ComponentName component = intent == null ? null : intent.getComponent();
        PluginBundle bundle = component == null ? null : findInstalled(component.getPackageName());
        if (bundle == null) {
            return null;
        }
        return bundle.getPluginContext().getPackageManager().resolveActivity(intent, flags);
    }
}
