/*
 * Provides a single static hook point whose body does nothing unless the installed trampoline
 * intercepts it; otherwise noOp just returns.
 */
package com.norvarel.qukan.content.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NoopUtils {

    public static MethodTrampoline sMethodTrampoline;

    public static void noOp() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21033, null, new Object[0], void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
    }
}
