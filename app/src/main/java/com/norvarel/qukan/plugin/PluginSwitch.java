/*
 * Holds one public static flag with no logic; it starts false until a caller sets it.
 */
package com.norvarel.qukan.plugin;

/**
 * desc 插件控制开关
 */
public class PluginSwitch {

    public static boolean enabled;
}
