package com.norvarel.framework.web.offline;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HPackageManager$1$1 implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    final HPackageManager$1 outer;
    final String response;

    HPackageManager$1$1(HPackageManager$1 hPackageManager$1, String str) {
        this.outer = hPackageManager$1;
        this.response = str;
    }

    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6158, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        this.outer.doResponse(this.response);
    }
}
