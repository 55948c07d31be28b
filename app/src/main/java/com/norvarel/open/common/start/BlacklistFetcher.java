/*
 * Requests a list of disable URLs from the common API when run, unwraps the response's data field
 * and passes a non-empty list to the X5WhiteListProvider service; an API error's message is shown
 * as a toast. The request is composed with RxSchedulers.schedulers() and then flatMapped through
 * DataUnwrapFunction.INSTANCE, which calls unwrapData here. The subscriber casts each emitted item
 * to BlacklistModel. Each guarded method first asks its class's static MethodTrampoline, when one
 * is set, and returns early if the result is patched and not skipped.
 */
package com.norvarel.open.common.start;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.x5.X5WhiteListProvider;
import com.norvarel.open.common.start.model.BlacklistModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public class BlacklistFetcher implements Runnable {
    /**
     * When set, run hands its call to this trampoline before building the request.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke9265 = sMethodTrampoline.invoke(1, 9265, this, new Object[0], Void.TYPE);
            if (invoke9265.isPatched && !invoke9265.isSkipped) return;
        }
        ApiClient.getInstance().getService(CommonApi.class).getX5Blacklist()
            .compose(RxSchedulers.schedulers())
            .flatMap(DataUnwrapFunction.INSTANCE)
            .subscribe(new ErrorCallback() {
                // The subscriber's own static trampoline, separate from the outer field;
                // handleError, applyBlacklist and onSubscribe consult this one.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onNext(Object blacklistModel) {
                    applyBlacklist((BlacklistModel) blacklistModel);
                }

                @Override
                public void handleError(ApiException e) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke9267 = sMethodTrampoline.invoke(1, 9267, this, new Object[]{e}, Void.TYPE);
                        if (invoke9267.isPatched && !invoke9267.isSkipped) return;
                    }
                    ToastUtils2.show(e.getMessage());
                }

                public void applyBlacklist(BlacklistModel model) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke9269 = sMethodTrampoline.invoke(1, 9269, this, new Object[]{model}, Void.TYPE);
                        if (invoke9269.isPatched && !invoke9269.isSkipped) return;
                    }
                    // A null model, a null list or an empty list skips setWhiteList, so an empty
                    // reply leaves the provider's current list as it was.
                    if (model != null && model.x5Blacklist != null && model.x5Blacklist.size() > 0) {
                        ServiceManager.getService(X5WhiteListProvider.class).setWhiteList(model.x5Blacklist);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke9268 = sMethodTrampoline.invoke(1, 9268, this, new Object[]{d}, Void.TYPE);
                        if (invoke9268.isPatched && !invoke9268.isSkipped) return;
                    }
                }
            });
    }

    /**
     * Wraps the response's data field in a single-item Observable for flatMap. RxJava's
     * Observable.just rejects null, so a response whose data is null fails the stream instead of
     * emitting.
     */
    static final ObservableSource unwrapData(BaseResponseBean bean) throws Exception {
        return Observable.just(bean.data);
    }
}
