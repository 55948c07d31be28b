/*
 * An abstract ContextWrapper that answers class loading, application context and resources from
 * the PluginBundle its subclass returns through getPluginRuntime, while other calls go to the base
 * context. getAssets is taken from getResources. getApplicationInfo builds one ApplicationInfo
 * from the base context's value on first use and keeps it. When sMethodTrampoline is set, a call
 * it reports as handled and not passed through returns its value instead.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.framework.PluginBundle;

public abstract class PluginContextWrapper extends ContextWrapper {
    public static MethodTrampoline sMethodTrampoline;

    public PluginContextWrapper(Context base) {
        super(base);
    }

    /**
     * Built on the first getApplicationInfo call and reused by every later call on this instance.
     */
    private ApplicationInfo cachedApplicationInfo = null;

    /**
     * Called afresh by getClassLoader, getApplicationContext and getResources, so it must return a
     * non-null bundle whenever any of them can run.
     */
    abstract protected PluginBundle getPluginRuntime();

    @Override
    public ClassLoader getClassLoader() {
        MethodTrampoline sMethodTrampoline = PluginContextWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23616, this, new Object[0], ClassLoader.class);
            if (result.handled && !result.passThrough) {
                return (ClassLoader) result.value;
            }
        }
        return getPluginRuntime().getPluginClassLoader();
    }

    @Override
    public Context getApplicationContext() {
        MethodTrampoline sMethodTrampoline = PluginContextWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23617, this, new Object[0], Context.class);
            if (result.handled && !result.passThrough) {
                return (Context) result.value;
            }
        }
        // The result comes from the plugin runtime rather than from the base context's
        // getApplicationContext.
        return getPluginRuntime().getPluginContext();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        MethodTrampoline sMethodTrampoline = PluginContextWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23618, this, new Object[0], ApplicationInfo.class);
            if (result.handled && !result.passThrough) {
                return (ApplicationInfo) result.value;
            }
        }
        // Built once from super.getApplicationInfo(). All callers share this one object, so a
        // change one of them makes to it is seen by the others.
        if (cachedApplicationInfo == null) cachedApplicationInfo = new ApplicationInfo(super.getApplicationInfo());
        return cachedApplicationInfo;
    }

    @Override
    public Resources getResources() {
        MethodTrampoline sMethodTrampoline = PluginContextWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23619, this, new Object[0], Resources.class);
            if (result.handled && !result.passThrough) {
                return (Resources) result.value;
            }
        }
        return getPluginRuntime().getPluginResources();
    }

    @Override
    public AssetManager getAssets() {
        MethodTrampoline sMethodTrampoline = PluginContextWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23620, this, new Object[0], AssetManager.class);
            if (result.handled && !result.passThrough) {
                return (AssetManager) result.value;
            }
        }
        // Goes through getResources rather than the base context, so the assets come from whatever
        // Resources this wrapper reports, whether the plugin's or the trampoline's.
        return getResources().getAssets();
    }
}
