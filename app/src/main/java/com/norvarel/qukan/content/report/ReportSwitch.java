/*
 * Answers whether a named business switch is on by asking SwitchChecker's shared instance, unless
 * sMethodTrampoline intercepts the call and supplies the answer. ReportSampler uses it to decide
 * whether sampling applies.
 */
package com.norvarel.qukan.content.report;

import com.norvarel.qukan.bizswitch.SwitchChecker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ReportSwitch
{
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isBizSwitchOn(String key)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20700, null, new Object[]{key}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (Boolean) trampolineResult.value;
            }
        }
        return SwitchChecker.getInstance().isEnabled(key);
    }

}
