/*
 * Answers whether a named switch is on, through a lazily created shared instance. isEnabled looks
 * up the registered SwitchApi service and treats the switch as on only when a model exists and its
 * enable value is exactly 1.
 */
package com.norvarel.qukan.bizswitch;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc   : 标准的客户端 AB 开关接口
 */
public class SwitchChecker {

    public static SwitchChecker getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                    16194, null, new Object[0], SwitchChecker.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (SwitchChecker) trampolineResult.result;
            }
        }

        // The lock is taken only while no instance exists, and the inner check stops two racing
        // threads from both constructing one.
        if (instance == null) {
            synchronized (SwitchChecker.class) {
                if (instance == null) {
                    instance = new SwitchChecker();
                }
            }
        }
        return instance;
    }

    public static MethodTrampoline sMethodTrampoline;
    private static SwitchChecker instance;

    /**
     * 检查 name 对应的开关是否开启
     * @param name 开关的 key
     * @return 开关是否开启
     */
    public boolean isEnabled(String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16195, this, new Object[]{name}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (boolean) trampolineResult.result;
            }
        }

        FeaturesItemModel model = ServiceManager.getService(SwitchApi.class).getFeature(name);
        // Any other case counts as off: a missing model, enable 0, or enable 2 all give false.
        return model != null && model.enable == 1;
    }
}
