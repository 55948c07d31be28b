/*
 * Throttles clicks on one view. setClickListener installs a ClickDispatcher as the view's click
 * listener, and that dispatcher calls back into dispatchClick. The user listener runs only when
 * more than the interval has passed since the last accepted click. Timing state lives in each
 * instance, so separate views are throttled independently.
 */
package com.norvarel.qukan.content.base.observable;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ClickDebouncer {
    public static MethodTrampoline sMethodTrampoline;
    final private View view;
    private long debounceIntervalMs = 1000;
    private long lastClickTime = 0;

    private ClickDebouncer(@NonNull View view) {
        this.view = view;
    }

    public static ClickDebouncer of(@NonNull View view) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(9, 17048, null, new Object[]{view}, ClickDebouncer.class)).handled && !result.callOriginal)) {
            return (ClickDebouncer) result.value;
        }

        // Each call builds a new instance with fresh timing.
        return new ClickDebouncer(view);
    }

    public void setClickListener(@NonNull OnDebouncedClickListener listener) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17050, this, new Object[]{listener}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        // Replaces any click listener already on the view; calling it again swaps the listener but
        // keeps lastClickTime.
        view.setOnClickListener(new ClickDispatcher(this, listener));
    }

    void dispatchClick(OnDebouncedClickListener listener, View view) {
        long now = SystemClock.elapsedRealtime();
        // Example: after a click is accepted at 5000 ms, a click at 5800 is dropped (800 is not >
        // 1000) and leaves lastClickTime unchanged, so a click at 6001 fires.
        if ((now - lastClickTime) > debounceIntervalMs) {
            lastClickTime = now; // 先保存时间
            listener.onClick(view);
        }
    }

    public interface OnDebouncedClickListener {
        void onClick(View v);
    }

}
