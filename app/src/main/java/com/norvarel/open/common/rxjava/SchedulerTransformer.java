/*
 * A stateless singleton ObservableTransformer: the private constructor leaves INSTANCE as its only
 * instance, which RxSchedulers.schedulers() hands out, and apply delegates to
 * RxSchedulers.applySchedulers after the patch hook check.
 */
package com.norvarel.open.common.rxjava;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class SchedulerTransformer implements ObservableTransformer {
    // 补丁跳板，非空时可替换方法实现
    public static MethodTrampoline sMethodTrampoline;
    static final ObservableTransformer INSTANCE = new SchedulerTransformer();

    private SchedulerTransformer() {
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        MethodTrampoline sMethodTrampoline = SchedulerTransformer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9220, this, new Object[]{upstream}, ObservableSource.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                // A patch that intercepts without proceeding supplies the whole resulting source
                // and bypasses the scheduler setup.
                return (ObservableSource) patchResult.result;
            }
        }
        return RxSchedulers.applySchedulers(upstream);
    }
}
