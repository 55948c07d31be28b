/*
 * Runnable that carries one check response to PackageCheckCallback.doResponse, so that onResponse
 * can move the parsing and download decision onto the thread pool.
 */
package com.norvarel.framework.web.offline;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PackageCheckResponseTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    final PackageCheckCallback outer;
    final String response;

    PackageCheckResponseTask(PackageCheckCallback packageCheckCallback, String response) {
        this.outer = packageCheckCallback;
        this.response = response;
    }

    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Unlike the callback methods, this trampoline call passes no arguments.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6158, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        this.outer.doResponse(this.response);
    }
}
