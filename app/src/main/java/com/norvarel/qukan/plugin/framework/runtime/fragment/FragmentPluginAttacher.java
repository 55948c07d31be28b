/*
 * Detects when a support-library Fragment being attached to a Context comes from a plugin. For
 * such a fragment it swaps the fragment's host callback so the fragment reaches a plugin-aware
 * context. attach treats differing class loaders as the plugin signal and resolves the package
 * through getPluginPackage. It then passes that package to modifyHostContext, which reflectively
 * replaces the private mHost field with a PluginV4FragmentHostCallback wrapping the old host. The
 * outcome is reported as a FragmentAttachInfo of package and plugin flag, and each method first
 * lets sMethodTrampoline answer.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.PluginV4FragmentHostCallback;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.framework.runtime.PluginClassLoader;
import com.norvarel.qukan.plugin.utils.Reflector;

public class FragmentPluginAttacher {
    // patch hook: when it intercepts a call, its value is returned instead of running the method body
    public static MethodTrampoline sMethodTrampoline;

    /**
     * For a fragment loaded by the context's own class loader, this returns an empty package and
     * false without touching the fragment.
     */
    public static FragmentAttachInfo attach(Fragment fragment, Context context) {
        MethodTrampoline trampoline = FragmentPluginAttacher.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 23645, null, new Object[]{fragment, context},
                    FragmentAttachInfo.class);
            if (result.intercepted && !result.passThrough) {
                return (FragmentAttachInfo) result.value;
            }
        }
        Log.e("Pluginify", "attach Fragment " + fragment);
        Log.e("Pluginify", "attach Context " + context);

        // Only reference equality of loaders is tested, so a host fragment class loaded through
        // the context's loader counts as non-plugin.
        boolean isPlugin = fragment.getClass().getClassLoader() != context.getClassLoader();
        String pluginPackage = "";
        if (isPlugin) {
            // The package may come back null or empty; modifyHostContext then leaves mHost alone,
            // yet the result still reports isPlugin as true.
            pluginPackage = getPluginPackage(fragment);
            modifyHostContext(fragment, pluginPackage, context);
        }

        return new FragmentAttachInfo(pluginPackage, isPlugin);
    }

    private static void modifyHostContext(Fragment fragment, String pluginPackage, Context context) {
        MethodTrampoline trampoline = FragmentPluginAttacher.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 23646, null,
                    new Object[]{fragment, pluginPackage, context}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // Packages that PluginManager does not know leave the fragment's host unchanged.
        if (TextUtils.isEmpty(pluginPackage) || PluginManager.getInstance().getPlugin(pluginPackage) == null) {
            return;
        }

        // mHost is not exposed by Fragment, so it is read and later written through Reflector.
        Object mHost = Reflector.Fluent.with(fragment).field("mHost").get();
        Log.e("Pluginify", "modifyHostContextForPlugin mHost " + mHost);
        // A host that is already the plugin callback, with a context from the same package, is
        // left as is, so it is not wrapped a second time.
        if (mHost instanceof PluginV4FragmentHostCallback &&
                TextUtils.equals(pluginPackage, context.getPackageName())) {
            return;
        }

        // The new callback keeps the original host and pairs the original activity with the plugin
        // package in an ActivityWrapperForFragment.
        FragmentActivity mActivity = (FragmentActivity) Reflector.Fluent.with(mHost).field("mActivity").get();
        ActivityWrapperForFragment contextProxy = new ActivityWrapperForFragment(mActivity, pluginPackage);
        mHost = new PluginV4FragmentHostCallback((FragmentHostCallback) mHost, contextProxy);
        Reflector.Fluent.with(fragment).field("mHost").set(mHost);
    }

    private static String getPluginPackage(Fragment fragment) {
        MethodTrampoline trampoline = FragmentPluginAttacher.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 23647, null, new Object[]{fragment}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }
        // A null fragment yields null here, before its class is touched.
        if (fragment == null) {
            return null;
        }

        ClassLoader fragClsLoader = fragment.getClass().getClassLoader();
        String packageName = null;
        // The loader's package takes precedence; the "fragment_package" argument is only read when
        // the loader gives no name.
        if (fragClsLoader instanceof PluginClassLoader) {
            packageName = ((PluginClassLoader) fragClsLoader).getPackageName();
        }
        if (TextUtils.isEmpty(packageName) && fragment.getArguments() != null) {
            packageName = fragment.getArguments().getString("fragment_package");
        }
        return packageName;
    }

}
