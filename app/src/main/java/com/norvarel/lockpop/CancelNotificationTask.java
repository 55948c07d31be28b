/*
 * Runnable that cancels the notification with id 99 through the NotificationManagerCompat given at
 * construction, unless sMethodTrampoline is set and handles the call itself.
 */
package com.norvarel.lockpop;

import android.support.v4.app.NotificationManagerCompat;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CancelNotificationTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    public final NotificationManagerCompat notificationManager;

    public CancelNotificationTask(NotificationManagerCompat notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        MethodBeat.i(7876);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 7252, this, new Object[0], void.class);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(7876);
                return;
            }
        }
        // cancel(int) uses a null tag, so only a notification posted with id 99 and no tag is
        // removed; if none is showing, the call has no effect.
        notificationManager.cancel(99);
        MethodBeat.o(7876);
    }
}
