/*
 * Fetches the home top entries, the timed award info and timed award claims from HomeService, and
 * hands each result to the ResultCallback given to the constructor. Each load method builds one
 * RxJava chain: the service call, compose(RxSchedulers.schedulers()), a flatMap through a
 * singleton unwrapper that calls one of the static unwrap methods here, then an anonymous
 * ErrorCallback that casts the value and forwards it. Each load method, and most callback methods,
 * first reads a static sMethodTrampoline and returns at once when its result is intercepted and
 * not marked proceed. Failures of the two award requests show a toast, while a failed top request
 * calls nothing.
 */
package com.norvarel.home.award;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.home.api.HomeService;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.shortVideo.model.HomeTopData;
import com.norvarel.home.shortVideo.model.HomeTopModel;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.DisposableManager;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页顶部数据和整点奖励相关model类
 */

public class HomeAwardModelImpl extends DisposableManager implements HomeAwardContract.HomeAwardModel {

    // 热修复补丁入口，非空时可接管本类方法
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Receives every result. HomeAwardPresenterImpl passes itself here from bindView. Every
     * forwarding step checks this field for null first.
     */
    private HomeAwardContract.ResultCallback callback;

    public HomeAwardModelImpl(HomeAwardContract.ResultCallback callback){
        this.callback = callback;
    }


    /**
     * Requests the top entries. The result goes through HomeTopUnwrapper to onHomeTopLoaded, which
     * supplies a fallback list when the response has none.
     */
    @Override
    public void loadHomeTop() {
        MethodBeat.i(7332);
        // The trampoline is copied to a local so the null check and the invoke use the same
        // reference. invoke gets the call's arguments as an Object array (empty here). An
        // intercepted result without proceed skips the request, and it still calls MethodBeat.o
        // with the entry id so every i call stays paired.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6794, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7332);
                return;
            }
        }

        // After flatMap with HomeTopUnwrapper, onNext receives the response's data field, not the
        // BaseResponseBean itself.
        ApiClient.getInstance().getService(HomeService.class).getHomeNavs()
                .compose(RxSchedulers.schedulers())
                .flatMap(HomeTopUnwrapper.INSTANCE)
                .subscribe(new ErrorCallback<Object>() {
                    // This anonymous callback has its own static trampoline. The unqualified
                    // sMethodTrampoline reads in its methods resolve to this field, not to the
                    // outer class's field.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(7345);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6801, this, new Object[]{disposable}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7345);
                                return;
                            }
                        }
                        // This is the only chain in the class whose Disposable is registered
                        // through addDisposable, so it is the one that loadCached's dispose() is
                        // paired with.
                        HomeAwardModelImpl.this.addDisposable(disposable);
                        MethodBeat.o(7345);
                    }

                    @Override
                    public void onNext(Object value) {
                        MethodBeat.i(7348);
                        // The unwrapped data is cast to HomeTopData. A data value of another type
                        // would throw ClassCastException at this line.
                        HomeTopData topModelList = (HomeTopData) value;
                        onHomeTopLoaded(topModelList);
                        MethodBeat.o(7348);
                    }

                    @Override
                    public void handleError(ApiException apiException) {
                        MethodBeat.i(7347);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6803, this, new Object[]{apiException}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7347);
                                return;
                            }
                        }
                        MethodBeat.o(7347);
                    }

                    public void onHomeTopLoaded(HomeTopData data){
                        MethodBeat.i(7346);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6802, this, new Object[]{data}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7346);
                                return;
                            }
                        }
                        // models stays null unless data, its list and the list's size all pass in
                        // turn. Example: data with an empty homeTopModelList leaves models null.
                        List<HomeTopModel> models = null;
                        if(data != null && data.homeTopModelList != null && data.homeTopModelList.size() > 0){
                            models = data.homeTopModelList;
                        }

                        // 接口没有返回顶部入口时，默认显示整点拆福袋
                        if(models == null || models.size() == 0){
                            // After the previous step, models is either a non-empty list or null,
                            // so this branch runs exactly when the response had no usable list.
                            // Example: an empty list yields a one-element list whose last
                            // constructor argument is "lucky_bag".
                            models = new ArrayList<>();
                            models.add(new HomeTopModel("http://img.app.example/app/icon_lucky_bag.json","", "整点拆福袋", "http://img.app.example/app/icon_corner_hot.json", "lucky_bag"));
                        }

                        // The list is delivered before the background, and both calls are skipped
                        // when callback is null. homeTopBgModel is passed on as it is, with no
                        // fallback.
                        if(callback != null) {
                            callback.onTopListLoaded(models);
                            callback.onTopBgLoaded(data.homeTopBgModel);

                        }
                        MethodBeat.o(7346);
                    }
                });
        MethodBeat.o(7332);
    }

    // 取出响应中的data
    static final ObservableSource unwrapHomeTop(BaseResponseBean bean) throws Exception {
        // HomeTopUnwrapper.apply calls this, and it wraps bean.data in a one-item Observable for
        // flatMap. RxJava 2's Observable.just rejects null, so a response with null data ends the
        // chain with an error instead of reaching onNext.
        MethodBeat.i(7338);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7338);
        return observable;
    }

    /**
     * Calls only the inherited dispose(), which is the counterpart of the addDisposable call in
     * loadHomeTop. HomeAwardPresenterImpl calls this from detachView before the view is detached.
     */
    @Override
    public void loadCached() {
        MethodBeat.i(7333);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6795, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7333);
                return;
            }
        }

        dispose();
        MethodBeat.o(7333);
    }

    /**
     * Fetches the timed award state through TimeAwardUnwrapper. A non-null result reaches
     * callback.onTimeAwardLoaded, and an ApiException shows its message as a toast.
     */
    @Override
    public void loadTimeAwardInfo() {
        MethodBeat.i(7334);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6796, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7334);
                return;
            }
        }

        ApiClient.getInstance().getService(HomeService.class).getTimeAwardInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(TimeAwardUnwrapper.INSTANCE)
                .subscribe(new ErrorCallback<Object>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void handleError(ApiException apiException) {
                        MethodBeat.i(7349);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6804, this, new Object[]{apiException}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7349);
                                return;
                            }
                        }
                        // The toast text is taken directly from the exception's message.
                        GoldToast.showToast(apiException.getMessage());
                        MethodBeat.o(7349);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(7350);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6805, this, new Object[]{disposable}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7350);
                                return;
                            }
                        }
                        MethodBeat.o(7350);
                    }

                    @Override
                    public void onNext(Object value) {
                        MethodBeat.i(7352);
                        // The unwrapped data is cast to TimeAwardInfoModel before it is forwarded.
                        TimeAwardInfoModel timeAwardInfoModel = (TimeAwardInfoModel) value;
                        onTimeAwardLoaded(timeAwardInfoModel);
                        MethodBeat.o(7352);
                    }

                    public void onTimeAwardLoaded(TimeAwardInfoModel infoModel){
                        MethodBeat.i(7351);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 6806, this, new Object[]{infoModel}, void.class);
                            if (patch.intercepted && !patch.proceed) {
                                MethodBeat.o(7351);
                                return;
                            }
                        }
                        // A null model is dropped here, so callback.onTimeAwardLoaded is not
                        // called with null from this path.
                        if(infoModel == null) {
                            MethodBeat.o(7351);
                            return;
                        }
                        if(callback != null)
                        callback.onTimeAwardLoaded(infoModel);
                        MethodBeat.o(7351);
                    }
                });
        MethodBeat.o(7334);
    }

    // 取出响应中的data
    static final ObservableSource unwrapTimeAwardInfo(BaseResponseBean bean) throws Exception {
        // TimeAwardUnwrapper calls this (the info request), not TimeAwardCodeUnwrapper. Like
        // unwrapHomeTop, it returns Observable.just(bean.data).
        MethodBeat.i(7337);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7337);
        return observable;
    }

    /**
     * Claims the timed award. Example: autoRecover=true sends params {d_code=d}, and false sends
     * an empty map. The cast result goes to callback.onTimeAwardUpdated rather than
     * onTimeAwardLoaded, so the view can tell a claim result from an info load.
     */
    @Override
    public void loadTimeAward(boolean autoRecover) {
        MethodBeat.i(7335);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The primitive flag is boxed with new Boolean so it fits the Object[] argument array
            // passed to invoke.
            TrampolineResult patch = trampoline.invoke(1, 6797, this, new Object[]{new Boolean(autoRecover)}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7335);
                return;
            }
        }

        Map<String,Object> params = new HashMap<>();
        if(autoRecover) params.put("d_code", "d");
        // The map is built before the request, and claimTimeAward receives it even when it is
        // empty.
        ApiClient.getInstance().getService(HomeService.class)
                .claimTimeAward(params)
                .compose(RxSchedulers.schedulers())
                .flatMap(TimeAwardCodeUnwrapper.INSTANCE).subscribe(new ErrorCallback<Object>() {
            // This static trampoline belongs to this anonymous callback alone, as in the other two
            // chains.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void handleError(ApiException apiException) {
                MethodBeat.i(7353);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patch = trampoline.invoke(1, 6807, this, new Object[]{apiException}, void.class);
                    if (patch.intercepted && !patch.proceed) {
                        MethodBeat.o(7353);
                        return;
                    }
                }
                // Claim failures are shown the same way as info failures: the ApiException message
                // in a toast.
                GoldToast.showToast(apiException.getMessage());
                MethodBeat.o(7353);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MethodBeat.i(7354);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patch = trampoline.invoke(1, 6808, this, new Object[]{disposable}, void.class);
                    if (patch.intercepted && !patch.proceed) {
                        MethodBeat.o(7354);
                        return;
                    }
                }
                MethodBeat.o(7354);
            }

            @Override
            public void onNext(Object value) {
                MethodBeat.i(7356);
                // The claim response's data is cast to the same TimeAwardInfoModel type that the
                // info request returns.
                TimeAwardInfoModel timeAwardInfoModel = (TimeAwardInfoModel) value;
                onTimeAwardUpdated(timeAwardInfoModel);
                MethodBeat.o(7356);
            }

            public void onTimeAwardUpdated(TimeAwardInfoModel infoModel){
                MethodBeat.i(7355);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patch = trampoline.invoke(1, 6809, this, new Object[]{infoModel}, void.class);
                    if (patch.intercepted && !patch.proceed) {
                        MethodBeat.o(7355);
                        return;
                    }
                }
                // A null result is dropped, so callback.onTimeAwardUpdated receives only non-null
                // models from this path.
                if(infoModel == null) {
                    MethodBeat.o(7355);
                    return;
                }
                if(callback != null)
                    callback.onTimeAwardUpdated(infoModel);
                MethodBeat.o(7355);
            }
        });
        MethodBeat.o(7335);
    }

    // 取出响应中的data
    static final ObservableSource unwrapTimeAward(BaseResponseBean bean) throws Exception {
        // TimeAwardCodeUnwrapper calls this for the claim request. It wraps bean.data in a
        // one-item Observable, with the same null behavior as the other unwrap methods.
        MethodBeat.i(7336);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7336);
        return observable;
    }
}
