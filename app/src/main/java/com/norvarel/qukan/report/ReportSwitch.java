/*
 * Answers whether a named report switch is on, letting the static MethodTrampoline supply the
 * answer before falling back to the SwitchChecker singleton.
 */
package com.norvarel.qukan.report;

import com.norvarel.qukan.bizswitch.SwitchChecker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ReportSwitch {
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isSwitchOn(String key) {
        MethodTrampoline sMethodTrampoline = ReportSwitch.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24127, null, new Object[]{key}, boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // The key is passed on unchanged, for example switch_report_sample from ReportSampler.
        return SwitchChecker.getInstance().isEnabled(key);
    }
}
