/*
 * Requests medal information from HomeService, unwraps the response body with
 * BaseResponseUnwrapper and posts each non-null MedalInfoModel through EventPoster. refresh builds
 * and subscribes the whole chain in one call, and unwrapData is the package-level helper the
 * unwrapper delegates to. refresh and each callback of its anonymous subscriber first consult
 * their class's static trampoline and return early when it intercepts without requesting the
 * original body, and MethodBeat entry and exit calls bracket every return path.
 */
package com.norvarel.home.shortVideo.newVideo.spi;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.home.api.HomeService;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.MedalInfoModel;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.Refreshable;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 勋章信息服务
 */
@QkServiceDeclare(api = Refreshable.class)
public class MedalServiceImpl implements Refreshable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fires one request per call and keeps no record of earlier ones, so calling twice runs two
     * requests and may post two events.
     */
    @Override
    public void refresh() {
        MethodBeat.i(7629);
        if (MedalServiceImpl.sMethodTrampoline != null) {
            TrampolineResult result = MedalServiceImpl.sMethodTrampoline.invoke(1, 7012, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7629);
                return;
            }
        }
        // The response passes through RxSchedulers.schedulers before flatMap, so unwrapping and
        // the subscriber callbacks run on whatever schedulers that transformer sets.
        ApiClient.getInstance().getService(HomeService.class)
                .getMedalInfo().compose(RxSchedulers.schedulers())
                .flatMap(BaseResponseUnwrapper.INSTANCE)
                .subscribe(new ErrorCallback<MedalInfoModel>() {
                    public static MethodTrampoline sMethodTrampoline;

                    // The Disposable is not stored, so refresh offers no way to cancel the request
                    // once started.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(7633);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7014, this, new Object[]{disposable}, Void.TYPE);
                            if (result.intercepted && !result.callOriginal) {
                                MethodBeat.o(7633);
                                return;
                            }
                        }
                        MethodBeat.o(7633);
                    }

                    @Override
                    public void onNext(MedalInfoModel medalInfoModel) {
                        MethodBeat.i(7634);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7015, this, new Object[]{medalInfoModel}, Void.TYPE);
                            if (result.intercepted && !result.callOriginal) {
                                MethodBeat.o(7634);
                                return;
                            }
                        }
                        if (medalInfoModel != null) {
                            EventPoster.postMedalEvent(medalInfoModel);
                        }
                        MethodBeat.o(7634);
                    }

                    // Errors are only traced here; no event is posted and nothing retries, so
                    // listeners hear nothing when the request fails.
                    @Override
                    public void handleError(ApiException error) {
                        MethodBeat.i(7635);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7016, this, new Object[]{error}, Void.TYPE);
                            if (result.intercepted && !result.callOriginal) {
                                MethodBeat.o(7635);
                                return;
                            }
                        }
                        MethodBeat.o(7635);
                    }
                });
        MethodBeat.o(7629);
    }

    /**
     * Wraps data in a single-item Observable without a type check, while the subscriber in refresh
     * expects a MedalInfoModel. Observable.just rejects null, so a response whose data is null
     * throws here and the stream ends in an error instead of reaching onNext.
     */
    static final ObservableSource unwrapData(BaseResponseBean baseResponseBean) throws Exception {
        MethodBeat.i(7630);
        Observable source = Observable.just(baseResponseBean.data);
        MethodBeat.o(7630);
        return source;
    }

 }
