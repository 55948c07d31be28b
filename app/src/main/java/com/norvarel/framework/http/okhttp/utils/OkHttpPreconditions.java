/*
 * Provides a single argument check that formats its message from a template and arguments and
 * raises IllegalArgumentException, unless an installed sMethodTrampoline reports the call as
 * handled without pass-through.
 */
package com.norvarel.framework.http.okhttp.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class OkHttpPreconditions {
    public static MethodTrampoline sMethodTrampoline;

    // Always throws unless a patch handles the call.
    public static void checkArgument(String template, Object... args) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(137, 4957, null, new Object[]{template, args}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // Formatting happens only on this failure path, so template "bad id %d" with args {7}
        // gives the message "bad id 7".
        throw new IllegalArgumentException(String.format(template, args));
    }
}
