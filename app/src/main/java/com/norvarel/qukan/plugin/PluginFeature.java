/*
 * Reports whether plugins are supported, taking the answer only from the static hook
 * sMethodTrampoline when it marks the call handled and not passed through.
 */
package com.norvarel.qukan.plugin;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc 插件功能的总开关
 */
public class PluginFeature {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * 判断是否支持插件
     *
     */
    public static boolean isSupported() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 23090, null, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // With no hook, or a hook that declines, support defaults to false.
        return false;
    }
}
