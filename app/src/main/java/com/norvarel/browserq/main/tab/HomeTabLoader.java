/*
 * When run, fetches home tabs through ApiClient's BrowserApi service and applies
 * RxSchedulers.schedulers(). It flattens each BaseResponseBean into its data via
 * ResponseDataMapper, which calls unwrapData. For each model it sorts tabList, notifies the
 * listener, then caches the model with SpUtils under "key_home_tab_list_1". API errors reach
 * handleError, which does nothing beyond its trampoline check. Exceptions thrown while building
 * the request are caught in run and printed. run, requestTabs and the anonymous subscriber each
 * check a trampoline; the subscriber has its own static field, separate from the class's.
 */
package com.norvarel.browserq.main.tab;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.browserq.api.BrowserApi;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class HomeTabLoader implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * May be null; onNext checks it before calling. It is set only in the constructor.
     */
    private HomeTabListener listener;

    public HomeTabLoader(HomeTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MethodBeat.i(5537);
        MethodTrampoline sMethodTrampoline = HomeTabLoader.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1317, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5537);
                return;
            }
        }
        // The try covers building and subscribing only. Errors the stream emits later go to the
        // subscriber, not to this catch.
        try {
            requestTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(5537);
    }

    private void requestTabs() {
        MethodBeat.i(5538);
        // Reads the same class-level trampoline as run, but is invoked with a different first
        // argument and id.
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult patchResult = sMethodTrampoline1.invoke(2, 1318, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5538);
                return;
            }
        }
        // The flatMap swaps each response wrapper for its data field, so the subscriber is typed
        // to HomeTabModel rather than BaseResponseBean.
        ApiClient.getInstance().getService(BrowserApi.class)
                .getHomeTabs()
                .compose(RxSchedulers.schedulers())
                .flatMap(ResponseDataMapper.INSTANCE)
                .subscribe(new ErrorCallback<HomeTabModel>() {
                    // The anonymous subscriber's own hook, null unless assigned. It is not the
                    // HomeTabLoader field of the same name.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(5543);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 1321, this, new Object[]{disposable}, void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(5543);
                                return;
                            }
                        }
                        MethodBeat.o(5543);
                    }

                    @Override
                    public void onNext(final HomeTabModel model) {
                        MethodBeat.i(5544);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 1322, this, new Object[]{model}, void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(5544);
                                return;
                            }
                        }
                        // A null model returns before sorting, notifying or caching.
                        if (model == null) {
                            MethodBeat.o(5544);
                            return;
                        }
                        // Sorts the Integer list in place in ascending order, so [3, 1, 2] becomes
                        // [1, 2, 3]. The listener and the cache both see the sorted list. tabList
                        // must be non-null here.
                        Collections.sort(model.tabList);
                        if (listener != null) {
                            listener.onTabsLoaded(model);
                        }
                        // 缓存 model
                        SpUtils.putObject("key_home_tab_list_1", model);
                        MethodBeat.o(5544);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(5542);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 1320, this, new Object[]{e}, void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(5542);
                                return;
                            }
                        }
                        MethodBeat.o(5542);
                    }
                });
        MethodBeat.o(5538);
    }

    /**
     * Called through ResponseDataMapper. It wraps the response's data in a one-item Observable for
     * flatMap, and p0 must be non-null. RxJava 2's Observable.just rejects null, so a null data
     * field surfaces as an error rather than as onNext.
     */
    static final ObservableSource unwrapData(BaseResponseBean p0) throws Exception {
        MethodBeat.i(5539);
        Observable observable = Observable.just(p0.data);
        MethodBeat.o(5539);
        return observable;
    }
}
