/*
 * Runs the popup display config load for the PopupManager it holds, on whatever thread executes
 * it. Both create and run first pass the call to the static sMethodTrampoline. When that returns a
 * result marked handled and not passThrough, the result replaces the normal path.
 */
package com.norvarel.qukan.pop;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 弹窗配置加载。
 */
public final class ConfigLoadTask implements Runnable {
    public static  MethodTrampoline sMethodTrampoline;
    private final PopupManager manager;

    private ConfigLoadTask(PopupManager manager) {
        this.manager = manager;
    }

    public static Runnable create(PopupManager manager) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 23996, null, new Object[] {manager}, Runnable.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Runnable) patchResult.result;
            }
        }
        return new ConfigLoadTask(manager);
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 23995, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Nothing is returned: the manager stores the parsed config in its own volatile field.
        manager.loadDialogConfig();
    }
}
