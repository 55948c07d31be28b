package com.norvarel.open.common.rxjava;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.k;
import io.reactivex.p;
import io.reactivex.q;

/**
 * 对rx线程进行统一封装
 */
public class RxSchedulers {
    // 补丁跳板，非空时可替换方法实现
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Subscription and unsubscription use the same scheduler. observeOn comes last, so every
     * operator added after this transformer runs on the android scheduler.
     */
    static final p applySchedulers(k upstream) {
        return upstream.subscribeOn(io.reactivex.d.a.b())
                .unsubscribeOn(io.reactivex.d.a.b())
                .observeOn(io.reactivex.android.b.a.a());
    }

    public static <T> q<T, T> schedulers() {
        MethodTrampoline sMethodTrampoline = RxSchedulers.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9218, null, new Object[0], q.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                // A patched result is returned as-is, without any type check.
                return (q) patchResult.result;
            }
        }
        // One shared instance serves every T. The cast is unchecked.
        return (q<T, T>) SchedulerTransformer.INSTANCE;
    }
}
