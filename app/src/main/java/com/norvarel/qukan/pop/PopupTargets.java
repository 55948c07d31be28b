/*
 * Holds the known target view keys and the TargetProvider contract that popups are checked
 * against. PopupManager falls back to GlobalTargetProvider when an activity does not provide its
 * own target. That provider reports the key "global", which is not among targetViewKeys.
 */
package com.norvarel.qukan.pop;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PopupTargets {
    public  static String[] targetViewKeys = {
            "content", "video", "my", "tab_web"};


    public static class GlobalTargetProvider implements TargetProvider {
        public static  MethodTrampoline sMethodTrampoline;

        @Override
        public String getTargetViewKey() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 23998, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (String) patchResult.result;
                }
            }
            return "global";
        }
    }

    public interface TargetProvider {
        String getTargetViewKey();
    }
}
