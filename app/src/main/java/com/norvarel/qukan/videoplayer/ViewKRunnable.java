/*
 * Runnable holding one QkVideoView that, when run, calls the view's tryPostDurationUpdate. The
 * constructor is private, so create is the only way in. Both create and run first pass the call to
 * the static trampoline. A handled, non-fallback result wins over the default, letting create
 * return a different Runnable and run skip the post.
 */
package com.norvarel.qukan.videoplayer;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;


    public final class ViewKRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private final QkVideoView view;

        private ViewKRunnable(QkVideoView view) {
            this.view = view;
        }

        /**
         * Sends the view as the single argument; a null trampoline, an unhandled result or a
         * fallback all lead to a new instance wrapping that view.
         */
        public static Runnable create(QkVideoView view) {
            MethodTrampoline methodTrampoline = ViewKRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(9, 26107, null, new Object[]{view}, Runnable.class);
                if (result.handled && !result.fallback) {
                    return (Runnable) result.value;
                }
            }

            return new ViewKRunnable(view);
        }

        @Override
        public void run() {
            MethodTrampoline methodTrampoline = ViewKRunnable.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 26106, this, new Object[0], Void.TYPE);
                if (result.handled && !result.fallback) {
                    return;
                }
            }

            view.tryPostDurationUpdate();
        }
}
