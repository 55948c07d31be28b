/*
 * Context wrapper that gives plugin code its own theme and, optionally, a layout inflater bound to
 * itself. The theme is built lazily on the first getTheme call from the resources of the plugin
 * found through PluginManager. setTheme then layers styles onto that same cached object. When
 * cloning is requested, getSystemService hands out one cached inflater cloned into this wrapper,
 * so views inflated with it resolve attributes against this theme. getPluginRuntime instead looks
 * the plugin up through FrameworkManager.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.framework.FrameworkManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;

public class PluginContextThemeWrapper extends PluginContextWrapper {
    // patch hook: when it intercepts a call, its value is returned instead of running the method body
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Cached once built; stays null while the plugin is not registered, so getTheme retries on
     * later calls.
     */
    private Resources.Theme theme;
    private String pluginPackage;
    private boolean cloneInflater;
    /**
     * Created on first request and reused, so every caller of this wrapper shares one inflater.
     */
    private LayoutInflater inflater;
    /**
     * Only the four-argument constructor sets this and themeResId; the other constructor leaves
     * them null and 0.
     */
    private Resources.Theme baseTheme;
    private int themeResId;

    /**
     * This form never clones the inflater, because it passes false for clone.
     */
    public PluginContextThemeWrapper(Context base, Resources.Theme baseTheme, int themeres, String packageName) {
        this(base, packageName, false);
        this.baseTheme = baseTheme;
        this.themeResId = themeres;
    }

    public PluginContextThemeWrapper(Context base, String packageName, boolean clone) {
        super(base);
        this.pluginPackage = packageName;
        this.cloneInflater = clone;
    }

    @Override
    public Resources.Theme getTheme() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 23639, this, new Object[0], Resources.Theme.class);
            if (result.intercepted && !result.passThrough) {
                return (Resources.Theme) result.value;
            }
        }
        if (theme == null) {
            PluginBundle runtime = PluginManager.getInstance().getPlugin(pluginPackage);
            if (runtime != null) {
                theme = runtime.getResources().newTheme();
                // Both a base theme and a non-zero style are needed. For example, baseTheme set
                // with themeres 0 falls through to copying the plugin's own theme.
                if (baseTheme != null && themeResId != 0) {
                    theme.setTo(baseTheme);
                    theme.applyStyle(themeResId, true);
                } else {
                    theme.setTo(runtime.getTheme());
                }
            }
        }

        return theme;
    }

    @Override
    public void setTheme(int resid) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 23640, this, new Object[]{new Integer(resid)},
                    void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // force=true lets resid's attributes override values already present in the theme.
        getTheme().applyStyle(resid, true);
    }

    @Override
    public Object getSystemService(String name) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 23641, this, new Object[]{name}, Object.class);
            if (result.intercepted && !result.passThrough) {
                return result.value;
            }
        }
        // Without the clone flag, or for any other service name, the base context answers.
        if (cloneInflater && Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // cloneInContext(this) makes inflated views see this wrapper's getTheme rather
                // than the base context's.
                inflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
            }

            return inflater;
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    protected PluginBundle getPluginRuntime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 23643, this, new Object[0], PluginBundle.class);
            if (result.intercepted && !result.passThrough) {
                return (PluginBundle) result.value;
            }
        }
        // Unlike getTheme, which asks PluginManager, the runtime here comes from FrameworkManager.
        return FrameworkManager.getInstance().getPlugin(pluginPackage);
    }
}
