/*
 * Carries one mute value and, when run, hands it to VideoMuteNotifier.notifyMuteChanged. This lets
 * setMuted pass the notification to ThreadHelper.post instead of calling the listeners directly.
 */
package com.norvarel.qukan.content.observable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MuteNotifyTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoMuteNotifier notifier;
    /**
     * Captured at construction, so every run of this task delivers the same value.
     */
    private final boolean mute;

    MuteNotifyTask(VideoMuteNotifier notifier, boolean mute) {
        this.notifier = notifier;
        this.mute = mute;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = MuteNotifyTask.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20577, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        notifier.notifyMuteChanged(mute);
    }
}
