/*
 * Runnable that requests intercept quit info and passes the unwrapped InterceptQuitModel to its
 * listener. The response goes through InterceptQuitMapper, which keeps only the data part. A
 * failure shows the ApiException message as a toast and leaves the listener uncalled. Unlike the
 * cold start task, it makes the request without checking login.
 */
package com.norvarel.open.common.start;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.start.model.InterceptQuitModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public class InterceptQuitTask implements Runnable {

    /**
     * Consulted only by run(); the anonymous subscriber declares its own field that shadows this
     * one inside it.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * May be null, in which case a loaded model is dropped.
     */
    private InterceptQuitListener listener;

    public InterceptQuitTask(InterceptQuitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9255, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // The scheduler transformer runs first, then flatMap down to the data, so onNext receives
        // the model itself.
        ApiClient.getInstance().getService(CommonApi.class).getInterceptQuitInfo()
                .compose(RxSchedulers.<BaseResponseBean<InterceptQuitModel>>schedulers())
                .flatMap(InterceptQuitMapper.INSTANCE)
                .subscribe(new ErrorCallback<InterceptQuitModel>() {

                    public MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9258, this, new Object[]{d}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9257, this, new Object[]{e}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                        ToastUtils2.show(e.getMessage());
                    }

                    @Override
                    public void onNext(InterceptQuitModel interceptQuitModel) {
                        onInterceptQuitLoaded(interceptQuitModel);
                    }

                    private void onInterceptQuitLoaded(InterceptQuitModel model) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9259, this, new Object[]{model}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                        // The model is handed over unchanged, with no check on its content.
                        if (null != listener) {
                            listener.onInterceptQuitLoaded(model);
                        }
                    }
                });
    }

    /**
     * Emits response.data alone. Because Observable.just rejects null, a response with no data
     * ends as an error signal rather than a null model.
     */
    static final ObservableSource unwrapData(BaseResponseBean<InterceptQuitModel> response) throws Exception {
        return Observable.just(response.data);
    }
}
