/*
 * Reports whether a plugin with exactly this case-sensitive name is among the plugins
 * PluginManager currently holds.
 */
package com.norvarel.qukan.utils;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;

import java.util.List;

public class PluginUtils {
  public static MethodTrampoline sMethodTrampoline;

  public static boolean isPluginInstalled(String pluginName) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25771, null, new Object[]{pluginName}, boolean.class);
      if (result.handled && !result.fallThrough) {
        return (boolean) result.value;
      }
    }
    // A null or empty name, a missing manager and an empty plugin list each return false; the list
    // itself is used without a null check.
    if (TextUtils.isEmpty(pluginName)) return false;
    PluginManager manager = PluginManager.getInstance();
    if (manager == null) return false;
    List<PluginBundle> plugins = manager.getPlugins();
    if (plugins.isEmpty()) return false;
    for (PluginBundle plugin : plugins) {
      // The comparison uses pluginName.equals, so a plugin whose getName returns null never
      // matches.
      if (pluginName.equals(plugin.getName())) return true;
    }
    return false;
  }
}
