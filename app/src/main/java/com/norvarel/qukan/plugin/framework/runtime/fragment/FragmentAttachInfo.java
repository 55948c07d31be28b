/*
 * Holds, from construction, a package name and a plugin-ownership flag; PluginV4Fragment keeps the
 * value FragmentPluginAttacher.attach returns in a field of this type.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import com.norvarel.qukan.patch.MethodTrampoline;

public class FragmentAttachInfo {
    public static MethodTrampoline sMethodTrampoline;
    private String packageName;
    private boolean isPluginOwned;

    public FragmentAttachInfo(String packageName, boolean isPluginOwned) {
        this.packageName = packageName;
        this.isPluginOwned = isPluginOwned;
    }
}
