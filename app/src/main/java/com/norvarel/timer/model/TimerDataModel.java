/*
 * Sends timer requests for a piece of content through TimerService and passes the parsed models to
 * a TimerContract.DataCallback. request posts a timer report and report fetches timer info. Both
 * build a parameter map with getContentType and putContentParam, apply RxSchedulers.schedulers(),
 * and flatMap each BaseResponseBean through an extractor singleton that calls back into
 * unwrapTimerReport or unwrapTimerInfo. Each subscription is registered with the inherited
 * addDisposable so that cancel() can dispose it. Most methods first offer the call to a static
 * sMethodTrampoline and skip their own body when it reports the call handled without pass-through.
 */
package com.norvarel.timer.model;

import android.text.TextUtils;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.DisposableManager;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.timer.core.TimerContract;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TimerDataModel extends DisposableManager implements TimerContract.TimerRequester {
    /**
     * Static hook that most methods here check on entry; while it is null, every check falls
     * through and the method's own body runs.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * May be null; both result handlers test it before use, so with no callback the responses are
     * simply dropped.
     */
    private TimerContract.DataCallback callback;

    private final String stopTimeType = "video_stop_time";
    private final String stopTimeIdType = "video_stop_time_id";

    public TimerDataModel(TimerContract.DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts a timer report for one item. path picks the content_type code and whether id is sent
     * as content_id or content_url, and d_code "d" is added only when check and save are both
     * true. check and save are passed back unchanged through onTimerReport, so the caller can
     * match the result to its request.
     */
    @Override
    public void request(String path, String id, boolean check, boolean save) {
        MethodBeat.i(9422);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27560, this,
                    new Object[]{path, id, Boolean.valueOf(check), Boolean.valueOf(save)}, void.class);
            // Only a handled result that is not pass-through replaces the body; each early return
            // still calls MethodBeat.o with the id used on entry, so the enter and exit marks stay
            // paired.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9422);
                return;
            }
        }
        // A null or empty user token ends the call before any request is built, so the callback is
        // never invoked for that call.
        if (TextUtils.isEmpty(UserSession.getUserToken())) {
            MethodBeat.o(9422);
            return;
        }

        // Example: path "smallVideoNative", id "123", check and save true gives {content_type:
        // "1", d_code: "d", content_id: "123"}; with save false the d_code entry is left out.
        String contentType = getContentType(path);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("content_type", contentType);
        if (check && save) {
            paramMap.put("d_code", "d");
        }
        putContentParam(paramMap, id, path);
        // TimerReportExtractor turns each BaseResponseBean into an Observable of its data field,
        // and onNext then casts that to TimerReportModel.
        ApiClient.getInstance().getService(TimerService.class).reportTimer(paramMap)
                .compose(RxSchedulers.schedulers())
                .flatMap(TimerReportExtractor.INSTANCE)
                .subscribe(new ErrorCallback() {
                    // The anonymous observer has its own static hook, separate from the model's.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object o) {
                        MethodBeat.i(9440);
                        jsonHandleTimerReport((TimerReportModel) o);
                        MethodBeat.o(9440);
                    }

                    // No error is passed on to the DataCallback from here, so a failed report
                    // produces no call to onTimerReport.
                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(9437);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27570, this, new Object[]{e},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9437);
                                return;
                            }
                        }
                        MethodBeat.o(9437);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(9438);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27571, this, new Object[]{d},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9438);
                                return;
                            }
                        }
                        // Registering the subscription with the outer model is what lets cancel()
                        // reach this request; when the hook handles onSubscribe instead, the
                        // disposable is not added.
                        TimerDataModel.this.addDisposable(d);
                        MethodBeat.o(9438);
                    }

                    public void jsonHandleTimerReport(TimerReportModel model) {
                        MethodBeat.i(9439);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27572, this, new Object[]{model},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9439);
                                return;
                            }
                        }
                        // A null model or a missing callback ends the handling here without any
                        // notice.
                        if (model != null && TimerDataModel.this.callback != null) {
                            TimerDataModel.this.callback.onTimerReport(model, check, save);
                        }
                        MethodBeat.o(9439);
                    }
                });
        MethodBeat.o(9422);
    }

    /**
     * Static and package-private so that TimerReportExtractor can call it. It wraps data.data in
     * Observable.just; in RxJava 2 a null data field makes just throw a NullPointerException,
     * which turns into an error inside the flatMap.
     */
    static final ObservableSource unwrapTimerReport(BaseResponseBean data) throws Exception {
        MethodBeat.i(9427);
        Observable just = Observable.just(data.data);
        MethodBeat.o(9427);
        return just;
    }

    /**
     * Fetches timer info rather than posting a report. type picks the content_type code and the
     * parameter key, and path is the value stored under that key. Unlike request, it neither
     * checks the user token nor adds d_code.
     */
    @Override
    public void report(String type, String path) {
        MethodBeat.i(9421);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27559, this, new Object[]{type, path}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9421);
                return;
            }
        }
        String contentType = getContentType(type);
        Map<String, Object> paramMap = new HashMap<>();
        // Argument order matters here: path is passed as the content value and type as the
        // selector, so type "video" stores path under content_url with content_type "1".
        putContentParam(paramMap, path, type);
        paramMap.put("content_type", contentType);
        // Same pipeline as request, but it goes through fetchTimerInfo and TimerInfoExtractor, and
        // onNext casts the data field to TimerInfoModel.
        ApiClient.getInstance().getService(TimerService.class).fetchTimerInfo(paramMap)
                .compose(RxSchedulers.schedulers())
                .flatMap(TimerInfoExtractor.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object o) {
                        MethodBeat.i(9436);
                        jsonHandleTimerInfo((TimerInfoModel) o);
                        MethodBeat.o(9436);
                    }

                    // As in request, errors stop here and onTimerInfo is not called.
                    @Override
                    public void handleError(ApiException e) {
                        MethodBeat.i(9433);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27567, this, new Object[]{e},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9433);
                                return;
                            }
                        }
                        MethodBeat.o(9433);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(9434);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27568, this, new Object[]{d},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9434);
                                return;
                            }
                        }
                        // Tracked for cancel() the same way as the report subscription.
                        TimerDataModel.this.addDisposable(d);
                        MethodBeat.o(9434);
                    }

                    public void jsonHandleTimerInfo(TimerInfoModel model) {
                        MethodBeat.i(9435);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 27569, this, new Object[]{model},
                                    void.class);
                            if (patchResult.handled && !patchResult.passThrough) {
                                MethodBeat.o(9435);
                                return;
                            }
                        }
                        if (model != null && TimerDataModel.this.callback != null) {
                            TimerDataModel.this.callback.onTimerInfo(model);
                        }
                        MethodBeat.o(9435);
                    }
                });
        MethodBeat.o(9421);
    }

    /**
     * Counterpart of unwrapTimerReport, used by TimerInfoExtractor; the same null rule applies to
     * data.data.
     */
    static final ObservableSource unwrapTimerInfo(BaseResponseBean data) throws Exception {
        MethodBeat.i(9428);
        Observable just = Observable.just(data.data);
        MethodBeat.o(9428);
        return just;
    }

    @Override
    public void reportWithType(String path, String contentId, String contentType) {
        MethodBeat.i(9423);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27561, this,
                    new Object[]{path, contentId, contentType}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9423);
                return;
            }
        }
        MethodBeat.o(9423);
    }

    // Maps a page type to the server's content_type code.
    private String getContentType(String path) {
        MethodBeat.i(9424);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27562, this, new Object[]{path}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                String patched = (String) patchResult.result;
                MethodBeat.o(9424);
                return patched;
            }
        }
        // Any value not listed, including null, keeps the default "3", because TextUtils.equals
        // compares null-safely. "video" and both small-video types give "1", and "news" and
        // "image" give "2".
        String type = "3";
        if (TextUtils.equals(path, "video")) {
            type = "1";
        } else if (TextUtils.equals(path, "news")) {
            type = "2";
        } else if (TextUtils.equals(path, "image")) {
            type = "2";
        } else if (TextUtils.equals(path, "smallVideoWeb")) {
            type = "1";
        } else if (TextUtils.equals(path, "smallVideoNative")) {
            type = "1";
        }
        MethodBeat.o(9424);
        return type;
    }

    // Native small videos are sent by id, everything else by url.
    private void putContentParam(Map<String, Object> paramMap, String contentId, String path) {
        MethodBeat.i(9425);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27563, this,
                    new Object[]{paramMap, contentId, path}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9425);
                return;
            }
        }
        // The key depends only on path; contentId is stored as given, even when null, since
        // HashMap accepts null values.
        if (TextUtils.equals(path, "smallVideoNative")) {
            paramMap.put("content_id", contentId);
        } else {
            paramMap.put("content_url", contentId);
        }
        MethodBeat.o(9425);
    }

    /**
     * Calls the inherited dispose(), the counterpart of the addDisposable calls made in each
     * onSubscribe.
     */
    @Override
    public void cancel() {
        MethodBeat.i(9426);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27564, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9426);
                return;
            }
        }
        dispose();
        MethodBeat.o(9426);
    }
}
