/*
 * Fetches the splash ad from BrowserApi and stores it in SpUtils under key_splash_ad_model. run
 * builds the RxJava chain: getSplashAd, the RxSchedulers transformer, a flatMap through
 * ResponseDataFunction that unwraps each BaseResponseBean into its data via extractData, and an
 * ErrorCallback subscriber. That subscriber's onNext casts the data to SplashAdModelV2 and saves
 * it. The task keeps no state, so each run starts a new request; each method first checks its
 * static sMethodTrampoline and returns early when the hook intercepts without proceeding.
 */
package com.norvarel.browserq.startPage;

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

public class SplashAdFetchTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void run() {
        MethodBeat.i(5700);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1436, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(5700);
                return;
            }
        }
        // The subscriber keeps no reference to the Disposable it receives in onSubscribe, so
        // nothing here cancels the request once it has started.
        ApiClient.getInstance().getService(BrowserApi.class).getSplashAd()
                .compose(RxSchedulers.schedulers())
                .flatMap(ResponseDataFunction.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object splashAdModelV2) {
                        MethodBeat.i(5707);
                        saveSplashAd((SplashAdModelV2) splashAdModelV2);
                        MethodBeat.o(5707);
                    }

                    @Override
                    public void handleError(ApiException error) {
                        MethodBeat.i(5704);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1438, this, new Object[]{error}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                                MethodBeat.o(5704);
                                return;
                            }
                        }
                        MethodBeat.o(5704);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(5705);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1439, this, new Object[]{disposable}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                                MethodBeat.o(5705);
                                return;
                            }
                        }
                        MethodBeat.o(5705);
                    }

                    public void saveSplashAd(SplashAdModelV2 splashAdModelV2) {
                        MethodBeat.i(5706);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1440, this, new Object[]{splashAdModelV2}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                                MethodBeat.o(5706);
                                return;
                            }
                        }
                        // A null model never reaches putObject, so nothing is written for it.
                        if (splashAdModelV2 != null) {
                            SpUtils.putObject("key_splash_ad_model", splashAdModelV2);
                        }
                        MethodBeat.o(5706);
                    }
                });
        MethodBeat.o(5700);
    }

    /**
     * Wraps the response's data in a one-item Observable for flatMap. A null response throws at
     * response.data. In RxJava 2, Observable.just rejects null data with a NullPointerException.
     * flatMap signals either failure to the subscriber as an error, so nothing is saved.
     */
    static final ObservableSource extractData(final BaseResponseBean response) throws Exception {
        MethodBeat.i(5701);
        Observable observable = Observable.just(response.data);
        MethodBeat.o(5701);
        return observable;
    }

}
