/*
 * Wraps a task as an RxJava Action whose run() executes that task. Both the factory and run()
 * first offer the call to an installed method trampoline.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PlayCompleteAction implements io.reactivex.functions.Action {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoUrlLoader.PlayAfterLoadTask action;

    public static io.reactivex.functions.Action create(VideoUrlLoader.PlayAfterLoadTask action) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18379, null, new Object[] { action }, io.reactivex.functions.Action.class);
            // When the trampoline reports the call handled and not to proceed, its value replaces
            // the newly built Action, so the object returned here is not always a
            // PlayCompleteAction.
            if (result.handled && !result.proceed) {
                return (io.reactivex.functions.Action) result.value;
            }
        }
        return new PlayCompleteAction(action);
    }

    private PlayCompleteAction(VideoUrlLoader.PlayAfterLoadTask action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18380, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The stored task runs on every call to run(). A null task throws NullPointerException here.
        action.run();
    }
}
