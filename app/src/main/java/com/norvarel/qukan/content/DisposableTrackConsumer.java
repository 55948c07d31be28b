/*
 * A stateless RxJava Consumer that forwards each Disposable it receives to NewsTabFragment's
 * static acceptDisposable, shared through the single INSTANCE.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableTrackConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * One shared instance is enough because the class keeps no per-call state, and the private
     * constructor keeps it the only one.
     */
    static final Consumer INSTANCE = new DisposableTrackConsumer();

    private DisposableTrackConsumer() {
    }

    @Override
    public void accept(Object disposable) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16498, this, new Object[] {
                disposable
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // The cast throws ClassCastException if the stream emits anything other than a Disposable.
        NewsTabFragment.acceptDisposable((Disposable) disposable);
    }
}
