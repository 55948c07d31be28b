/*
 * Wraps a QkVideoView in a Runnable that, when run, invokes the view's updatePlayDuration.
 * Construction goes only through create, since the constructor is private. Each of create and run
 * asks the static trampoline first. A handled result without fallback replaces the default: create
 * then returns the trampoline's Runnable, and run ends before updating the view.
 */
package com.norvarel.qukan.videoplayer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;


    public final class ViewJTaskRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private final QkVideoView view;

        private ViewJTaskRunnable(QkVideoView view) {
            this.view = view;
        }

        /**
         * The view goes to the trampoline as its sole argument; without a handled, non-fallback
         * answer, a new instance holding the view is returned.
         */
        public static Runnable create(QkVideoView view) {
            MethodTrampoline methodTrampoline = ViewJTaskRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(9, 26101, null, new Object[]{view}, Runnable.class);
                if (result.handled && !result.fallback) {
                    return (Runnable) result.value;
                }
            }

            return new ViewJTaskRunnable(view);
        }

        @Override
        public void run() {
            MethodTrampoline methodTrampoline = ViewJTaskRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 26100, this, new Object[0], Void.TYPE);
                if (result.handled && !result.fallback) {
                    return;
                }
            }

            view.updatePlayDuration();
        }
}
