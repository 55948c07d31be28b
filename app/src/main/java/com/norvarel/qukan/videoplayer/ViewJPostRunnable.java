/*
 * A Runnable bound to one QkVideoView that calls the view's updatePlayDuration when run. The
 * constructor is private, so instances come only from create. Both create and run first offer the
 * call to the static trampoline. A handled, non-fallback result takes the place of the default, so
 * create may return another Runnable and run may skip the update.
 */
package com.norvarel.qukan.videoplayer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;


    public final class ViewJPostRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private final QkVideoView view;

        private ViewJPostRunnable(QkVideoView view) {
            this.view = view;
        }

        /**
         * Passes the view as the only argument and expects a Runnable back; when the trampoline is
         * null or declines, a new instance wraps the view.
         */
        public static Runnable create(QkVideoView view) {
            MethodTrampoline methodTrampoline = ViewJPostRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(9, 26104, null, new Object[]{view}, Runnable.class);
                if (result.handled && !result.fallback) {
                    return (Runnable) result.value;
                }
            }

            return new ViewJPostRunnable(view);
        }

        @Override
        public void run() {
            MethodTrampoline methodTrampoline = ViewJPostRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 26103, this, new Object[0], Void.TYPE);
                if (result.handled && !result.fallback) {
                    return;
                }
            }

            view.updatePlayDuration();
        }
}
