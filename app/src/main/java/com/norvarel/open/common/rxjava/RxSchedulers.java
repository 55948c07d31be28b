/*
 * Supplies a shared RxJava transformer that moves subscription and disposal onto the io scheduler
 * and delivers results on the Android main thread. schedulers() returns the SchedulerTransformer
 * singleton, whose apply calls back into applySchedulers, unless the patch hook returns a
 * replacement.
 */
package com.norvarel.open.common.rxjava;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 对rx线程进行统一封装
 */
public class RxSchedulers {
    // 补丁跳板，非空时可替换方法实现
    public static MethodTrampoline sMethodTrampoline;

    static final ObservableSource applySchedulers(Observable upstream) {
        // observeOn comes last, so only the stages downstream of this point run on the main thread
        // while upstream work stays on io.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> schedulers() {
        MethodTrampoline sMethodTrampoline = RxSchedulers.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9218, null, new Object[0], ObservableTransformer.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (ObservableTransformer) patchResult.result;
            }
        }
        // One untyped instance serves every T; the cast holds because these operators never change
        // the element type.
        return (ObservableTransformer<T, T>) SchedulerTransformer.INSTANCE;
    }
}
