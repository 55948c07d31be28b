/*
 * Loads data for the person page through PersonApi and hands the results to a RemoteCallBack. Each
 * load builds one Rx chain: the API call, the shared RxSchedulers transform, a flatMap through a
 * singleton unwrap function that emits the response's data field, and an anonymous ErrorCallback
 * subscriber. Each subscriber registers its Disposable with this DisposableManager when it
 * subscribes, so a later dispose cancels every outstanding request together. Each method and
 * callback first offers itself to a static sMethodTrampoline and returns early when that call
 * intercepts without pass-through.
 */
package com.norvarel.person;

import android.content.Context;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.DisposableManager;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.person.model.RemoteCallBack;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public class PersonInfoPresenter extends DisposableManager {
    public static MethodTrampoline sMethodTrampoline;
    private final String feedbackUrl;
    /**
     * May be null; both the gold-data and game-data deliveries check it before calling.
     */
    private RemoteCallBack callback;
    private Context context;

    public PersonInfoPresenter(RemoteCallBack callback) {
        MethodBeat.i(7969);
        this.feedbackUrl = "/qukanweb/inapp/feedback/index.html?channel=seafood";
        this.callback = callback;
        this.context = BaseApplication.getInstance();
        MethodBeat.o(7969);
    }

    public void loadPersonInfo() {
        MethodBeat.i(7970);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // An intercepted call returns before the request is built, so no subscription and no
            // Disposable are created.
            TrampolineResult trampolineResult = trampoline.invoke(1, 11612, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7970);
                return;
            }
        }
        // Nothing is sent until subscribe at the end of the chain; the unwrap step turns the
        // response into a one-item Observable of its data, and that single item reaches onNext.
        ApiClient.getInstance()
                .getService(PersonApi.class)
                .getUserCenterInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(PersonInfoUnwrapFunction.INSTANCE)
                .subscribe(new ErrorCallback() {
                    // A separate static hook that belongs to this anonymous subscriber, apart from
                    // the presenter's own sMethodTrampoline.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object item) {
                        MethodBeat.i(7986);
                        onGoldDataLoaded((PersonInfoModel) item);
                        MethodBeat.o(7986);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(7983);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11619, this, new Object[]{e},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7983);
                                return;
                            }
                        }
                        MethodBeat.o(7983);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(7984);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11620, this, new Object[]{d},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7984);
                                return;
                            }
                        }
                        // Registering the Disposable here ties the request to this presenter, so
                        // dispose cancels it before a late result can reach the callback.
                        PersonInfoPresenter.this.addDisposable(d);
                        MethodBeat.o(7984);
                    }

                    public void onGoldDataLoaded(PersonInfoModel model) {
                        MethodBeat.i(7985);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11621, this,
                                    new Object[]{model}, void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7985);
                                return;
                            }
                        }
                        // Delivery needs both a model and a callback; if either one is missing,
                        // the result is dropped without any notice.
                        if (model != null && PersonInfoPresenter.this.callback != null) {
                            PersonInfoPresenter.this.callback.getGoldData(model);
                        }
                        MethodBeat.o(7985);
                    }
                });
        MethodBeat.o(7970);
    }

    /**
     * Wraps bean.data in a one-item Observable. RxJava 2's just rejects null, so a response
     * without data throws NullPointerException, which flatMap sends down the error path rather
     * than to onNext.
     */
    static final ObservableSource unwrapPersonInfo(BaseResponseBean bean) throws Exception {
        MethodBeat.i(7976);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7976);
        return observable;
    }

    /**
     * Apart from the trampoline, this only disposes the presenter, which cancels every
     * subscription registered by the loaders.
     */
    public void openFeedbackPage() {
        MethodBeat.i(7971);
        MethodTrampoline sMethodTrampoline = PersonInfoPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11613, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7971);
                return;
            }
        }
        this.dispose();
        MethodBeat.o(7971);
    }

    public void loadGameData() {
        MethodBeat.i(7972);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 11614, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7972);
                return;
            }
        }
        // Follows the same chain as loadPersonInfo, but fetches the game banner, unwraps it with
        // GameUnwrapFunction and delivers it through getGameData.
        ApiClient.getInstance()
                .getService(PersonApi.class)
                .getGameBanner()
                .compose(RxSchedulers.schedulers())
                .flatMap(GameUnwrapFunction.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object item) {
                        MethodBeat.i(7990);
                        // The emitted data must be a GameModel for this cast to succeed.
                        onGameLoaded((GameModel) item);
                        MethodBeat.o(7990);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(7987);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11622, this, new Object[]{e},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7987);
                                return;
                            }
                        }
                        MethodBeat.o(7987);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(7988);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11623, this, new Object[]{d},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7988);
                                return;
                            }
                        }
                        // As in loadPersonInfo, this Disposable joins the presenter's set, so
                        // dispose also cancels the game-banner request.
                        PersonInfoPresenter.this.addDisposable(d);
                        MethodBeat.o(7988);
                    }

                    public void onGameLoaded(GameModel gameModel) {
                        MethodBeat.i(7989);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11624, this,
                                    new Object[]{gameModel}, void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7989);
                                return;
                            }
                        }
                        // Same guard as the gold data: a null model or a missing callback drops
                        // the result.
                        if (gameModel != null && PersonInfoPresenter.this.callback != null) {
                            PersonInfoPresenter.this.callback.getGameData(gameModel);
                        }
                        MethodBeat.o(7989);
                    }
                });
        MethodBeat.o(7972);
    }

    /**
     * Same one-item wrap and null rule as unwrapPersonInfo; this is the method GameUnwrapFunction
     * calls.
     */
    static final ObservableSource unwrapGameList(BaseResponseBean bean) throws Exception {
        MethodBeat.i(7975);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7975);
        return observable;
    }

    public void loadGameStatus() {
        MethodBeat.i(7973);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 11615, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7973);
                return;
            }
        }
        // Sends reportWithdrawDownload and maps the response through BaseResponseMapper instead of
        // an unwrap function from this package; the subscriber still registers its Disposable for
        // dispose.
        ApiClient.getInstance()
                .getService(PersonApi.class)
                .reportWithdrawDownload()
                .compose(RxSchedulers.schedulers())
                .flatMap(BaseResponseMapper.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object item) {
                        MethodBeat.i(7994);
                        // The mapped item is cast to GameModel, so BaseResponseMapper must emit
                        // that type.
                        onGameStatusLoaded((GameModel) item);
                        MethodBeat.o(7994);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(7991);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11625, this, new Object[]{e},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7991);
                                return;
                            }
                        }
                        MethodBeat.o(7991);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(7992);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11626, this, new Object[]{d},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7992);
                                return;
                            }
                        }
                        PersonInfoPresenter.this.addDisposable(d);
                        MethodBeat.o(7992);
                    }

                    // Beyond the trampoline check, nothing happens with the model, and the
                    // RemoteCallBack is not called for this request.
                    public void onGameStatusLoaded(GameModel gameModel) {
                        MethodBeat.i(7993);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11627, this,
                                    new Object[]{gameModel}, void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7993);
                                return;
                            }
                        }
                        MethodBeat.o(7993);
                    }
                });
        MethodBeat.o(7973);
    }

    /**
     * Builds the same one-item Observable of bean.data as the other unwrap helpers.
     */
    static final ObservableSource unwrapGame(BaseResponseBean bean) throws Exception {
        MethodBeat.i(7974);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7974);
        return observable;
    }
}
