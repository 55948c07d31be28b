/*
 * Adapts an RxJava error callback so that each error reaches VideoUrlLoader.onLoadError together
 * with the task given at construction, unless an installed trampoline handles the call first.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 播放错误的处理Consumer
 */
public final class PlayErrorConsumer implements io.reactivex.functions.Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoUrlLoader.PlayAfterLoadTask errorHandler;

    PlayErrorConsumer(VideoUrlLoader.PlayAfterLoadTask errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18378, this, new Object[] { throwable }, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The argument is cast to Throwable, so a non-Throwable value throws ClassCastException
        // before the handler is reached.
        VideoUrlLoader.onLoadError(errorHandler, (Throwable) throwable);
    }
}
