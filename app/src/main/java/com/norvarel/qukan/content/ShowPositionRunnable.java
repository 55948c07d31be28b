/*
 * A Runnable that calls its NewsAdapter's retryNotify with a position captured when it is built.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ShowPositionRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsAdapter host;
    /**
     * A fixed index handed to retryNotify on every run. Running the same instance twice passes the
     * same value twice.
     */
    private final int position;

    ShowPositionRunnable(NewsAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16391, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        host.retryNotify(position);
    }
}
