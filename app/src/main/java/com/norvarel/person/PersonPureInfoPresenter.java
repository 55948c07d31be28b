/*
 * Loads the pure person info through PersonApi.getPureInfo and reports either the model or the
 * error to a PersonPureInfoCallback. The request runs through the shared RxSchedulers transform,
 * then PureInfoUnwrapFunction, which emits the response's data, and then an anonymous
 * ErrorCallback that records its Disposable in this DisposableManager. Unlike PersonInfoPresenter,
 * this class forwards failures to the callback. Every method first offers itself to a static
 * sMethodTrampoline and returns early when that call intercepts without pass-through.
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
import com.norvarel.person.model.PersonPureInfoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public class PersonPureInfoPresenter extends DisposableManager {
    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    /**
     * May be null; both the success path and the error path check it before calling.
     */
    private PersonPureInfoCallback callback;

    public PersonPureInfoPresenter(PersonPureInfoCallback callback) {
        MethodBeat.i(7959);
        this.callback = callback;
        this.context = BaseApplication.getInstance();
        MethodBeat.o(7959);
    }

    public void loadPersonInfo() {
        MethodBeat.i(7960);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // An intercepted call returns before the request exists, so neither callback method
            // runs for it.
            TrampolineResult trampolineResult = trampoline.invoke(1, 11606, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7960);
                return;
            }
        }
        // The request starts at subscribe; PureInfoUnwrapFunction maps the response to a one-item
        // Observable of its data, and that item reaches onNext.
        ApiClient.getInstance()
                .getService(PersonApi.class)
                .getPureInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(PureInfoUnwrapFunction.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object item) {
                        MethodBeat.i(7968);
                        // The data must be a PersonPureInfoModel for this cast to succeed.
                        onInfoLoaded((PersonPureInfoModel) item);
                        MethodBeat.o(7968);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(7965);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11609, this, new Object[]{e},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7965);
                                return;
                            }
                        }
                        // Each ApiException from the chain is passed straight to onInfoLoadError,
                        // including the NullPointerException path that unwrapResponse hits when
                        // data is missing, as far as ErrorCallback wraps it.
                        if (PersonPureInfoPresenter.this.callback != null) {
                            PersonPureInfoPresenter.this.callback.onInfoLoadError(e);
                        }
                        MethodBeat.o(7965);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(7966);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11610, this, new Object[]{d},
                                    void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7966);
                                return;
                            }
                        }
                        // Registering the Disposable lets openUserPage's dispose cancel the load,
                        // and after that neither callback method is reached.
                        PersonPureInfoPresenter.this.addDisposable(d);
                        MethodBeat.o(7966);
                    }

                    public void onInfoLoaded(PersonPureInfoModel pureInfoModel) {
                        MethodBeat.i(7967);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 11611, this,
                                    new Object[]{pureInfoModel}, void.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(7967);
                                return;
                            }
                        }
                        // A null model or a missing callback skips onInfoLoaded, and
                        // onInfoLoadError is not called in its place.
                        if (pureInfoModel != null && PersonPureInfoPresenter.this.callback != null) {
                            PersonPureInfoPresenter.this.callback.onInfoLoaded(pureInfoModel);
                        }
                        MethodBeat.o(7967);
                    }
                });
        MethodBeat.o(7960);
    }

    /**
     * Wraps bean.data in a one-item Observable; because RxJava 2's just rejects null, a response
     * without data takes the error path rather than emitting.
     */
    static final ObservableSource unwrapResponse(BaseResponseBean bean) throws Exception {
        MethodBeat.i(7962);
        Observable observable = Observable.just(bean.data);
        MethodBeat.o(7962);
        return observable;
    }

    public void openUserPage() {
        MethodBeat.i(7961);
        MethodTrampoline sMethodTrampoline = PersonPureInfoPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11607, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7961);
                return;
            }
        }
        // Apart from the trampoline, this only disposes the presenter, which cancels any pending
        // info load.
        this.dispose();
        MethodBeat.o(7961);
    }

    /**
     * Implemented by the presenter's owner: for each load that is not disposed or intercepted,
     * only a successful non-null model or a forwarded error is reported.
     */
    public interface PersonPureInfoCallback {
        void onInfoLoaded(PersonPureInfoModel pureInfoModel);

        void onInfoLoadError(ApiException e);
    }
}
