/*
 * Fetches the super-link channel data from the server when run and applies it on the client. run
 * builds an RxJava chain: the BrowserApi call, the shared scheduler transform, then
 * ResponseDataMapper, which unwraps each BaseResponseBean into its data through unwrapData. The
 * anonymous ErrorCallback receives the resulting SuperLinkModel in onNext and passes it to
 * handleResponse. handleResponse reports the ad identifiers, stores the extend value and posts a
 * refresh event. Each method first offers its call to a trampoline and skips its own body when the
 * result is handled and not passThrough.
 */
package com.norvarel.browserq.superlink;

import android.text.TextUtils;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.browserq.api.BrowserApi;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SuperLinkLoader implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Wraps the payload in a one-item Observable so flatMap can emit it. A null response throws
     * NullPointerException when data is read, and Observable.just also rejects a null data field
     * with NullPointerException. In either case the subscriber gets an error, and onNext is not
     * called.
     */
    static final ObservableSource unwrapData(BaseResponseBean baseResponseBean) throws Exception {
        MethodBeat.i(5753);
        Observable observable = Observable.just(baseResponseBean.data);
        MethodBeat.o(5753);
        return observable;
    }

    @Override
    public void run() {
        MethodBeat.i(5752);
        // A hot patch may replace this method's body
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1470, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5752);
                return;
            }
        }
        // The subscription's Disposable is not kept, so nothing here can cancel the request; it
        // runs until it completes or fails.
        ApiClient.getInstance()
                .getService(BrowserApi.class)
                .getSuperLinkChannel()
                .compose(RxSchedulers.schedulers())
                .flatMap(ResponseDataMapper.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onNext(Object o) {
                        MethodBeat.i(5759);
                        // The cast assumes the data field holds a SuperLinkModel; any other type
                        // throws ClassCastException.
                        handleResponse((SuperLinkModel) o);
                        MethodBeat.o(5759);
                    }

                    @Override
                    public void handleError(ApiException exception) {
                        MethodBeat.i(5756);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1472, this, new Object[]{exception}, void.class);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(5756);
                                return;
                            }
                        }
                        // Without a trampoline, an error only gets the beat calls around it, so a
                        // failed request leaves the stored tag unchanged and posts no refresh.
                        MethodBeat.o(5756);
                    }

                    public void handleResponse(SuperLinkModel model) {
                        MethodBeat.i(5758);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1474, this, new Object[]{model}, void.class);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(5758);
                                return;
                            }
                        }
                        // A null model returns before anything is stored or reported.
                        if (model == null) {
                            MethodBeat.o(5758);
                            return;
                        }
                        SuperLinkInfo info = model.superLinkInfo;
                        // Reporting depends only on categoryId. With categoryId "7" and productId
                        // null, the map sent holds category_id 7, product_id null, the extension
                        // id and counter_type response. With categoryId "" nothing is reported.
                        if (info != null && !TextUtils.isEmpty(info.categoryId)) {
                            HashMap<String, String> superLinkMap = new HashMap<>();
                            superLinkMap.put("category_id", info.categoryId);
                            superLinkMap.put("product_id", info.productId);
                            superLinkMap.put("extension_id", info.extensionId);
                            superLinkMap.put("counter_type", "response");
                            DataReporter.trackSuperLink(superLinkMap);
                        }
                        // Runs whether or not the report above was sent, and before the refresh
                        // event is posted; a null extend is passed to putString as it is.
                        SpUtils.putString("key_feed_user_tag", model.extend);
                        EventPoster.postRefreshEvent();
                        MethodBeat.o(5758);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MethodBeat.i(5757);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 1473, this, new Object[]{disposable}, void.class);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(5757);
                                return;
                            }
                        }
                        // Without a trampoline, subscribing only records the beat.
                        MethodBeat.o(5757);
                    }
                });
        MethodBeat.o(5752);
    }
}
