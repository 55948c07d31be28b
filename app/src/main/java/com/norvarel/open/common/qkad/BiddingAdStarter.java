/*
 * Runnable that, when run, hands its captured flag array and listener to
 * BiddingServiceImp.onTimeout unless an installed MethodTrampoline takes the call over.
 */
package com.norvarel.open.common.qkad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BiddingAdStarter implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final boolean[] flags;
    private final BiddingListener listener;

    BiddingAdStarter(boolean[] flags, BiddingListener listener) {
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // An intercepted result without fallThrough ends run here and skips onTimeout; any
            // other result lets the normal body run.
            TrampolineResult res = trampoline.invoke(1, 9142, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
        BiddingServiceImp.onTimeout(flags, listener);
    }
}
