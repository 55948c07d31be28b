/*
 * Runnable tied to one QkVideoView whose run calls the view's updatePlayDuration. A private
 * constructor forces use of create. create and run each hand the call to the static trampoline
 * first. When the result is handled and not a fallback, create returns the trampoline's Runnable
 * instead, and run returns without touching the view.
 */
package com.norvarel.qukan.videoplayer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;


    public final class ViewJRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private final QkVideoView view;

        private ViewJRunnable(QkVideoView view) {
            this.view = view;
        }

        /**
         * The view is passed in a one-element argument array; if the trampoline is unset or
         * answers with fallback, a plain instance is built.
         */
        public static Runnable create(QkVideoView view) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(9, 26098, null, new Object[]{view}, Runnable.class);
                if (result.handled && !result.fallback) {
                    return (Runnable) result.value;
                }
            }

            return new ViewJRunnable(view);
        }

        @Override
        public void run() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 26097, this, new Object[0], Void.TYPE);
                if (result.handled && !result.fallback) {
                    return;
                }
            }

            view.updatePlayDuration();
        }
}
