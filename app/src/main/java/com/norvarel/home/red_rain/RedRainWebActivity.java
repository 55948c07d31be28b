/*
 * Runs the red rain web page. The first page load sends an "enter" request, and a "wait" request
 * follows delaySeconds later. A gold toast is shown when a response carries a positive amount.
 * Each request is a form-encoded body sent through HomeService.claimRedRainReward. The reply
 * passes through RxSchedulers, is unwrapped to its data by UnwrapFunction and is cast to
 * RedRainModel inside an ErrorCallback. Request and timer subscriptions are handed to the base
 * class through addDispose. On destroy, the page name and a click count are reported through
 * DataReporter. Most methods first defer to the static MethodTrampoline.
 */
package com.norvarel.home.red_rain;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.annotation.Route;
import com.norvarel.home.api.HomeService;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseX5WebActivity;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route("rz_browser://com.norvarel.browserq/activity/red_rain")
public class RedRainWebActivity extends BaseX5WebActivity {
    public static MethodTrampoline sMethodTrampoline;

    private String TAG = RedRainWebActivity.class.getSimpleName();
    /**
     * This flag makes the enter request, the position capture and the timer happen only on the
     * first pageFinish. Later calls only run super and log.
     */
    private boolean firstPageLoad = true;
    /**
     * With the value 5, the "wait" request goes out 5 seconds after the first pageFinish.
     */
    private int delaySeconds = 5;//延时的秒数
    private int screenY;
    private int clickCount;
    private long startTimeMillis;

    @Override
    public void onProgressChanged(int progress) {
        MethodBeat.i(7392);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6832, this, new Object[]{new Integer(progress)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7392);
                return;
            }
        }
        super.onProgressChanged(progress);
        Log.i(TAG, "onProgressChanged: " + progress);
        MethodBeat.o(7392);
    }


    @Override
    public void pageFinish(View webView, String url) {
        MethodBeat.i(7393);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6833, this, new Object[]{webView, url}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7393);
                return;
            }
        }
        // The base class handling runs before the one-time red rain logic.
        super.pageFinish(webView, url);
        Log.i(TAG, "pageFinish: ");
        if (firstPageLoad) {
            sendRedRainRequest("enter", "");
            firstPageLoad = false;
            //记录红包雨的实际位置点
            int[] location = new int[2];
            getWebView().getLocationOnScreen(location);
            //  location[0] 为控件在屏幕上的X坐标,location[1]为Y坐标
            screenY = location[1];
            startTimeMillis = System.currentTimeMillis();

            // Flowable.timer emits 0L once after the delay, and WaitConsumer passes it on to
            // onWaitTimeout. The Disposable is registered through addDispose along with the
            // request subscriptions.
            addDispose(Flowable.timer(delaySeconds, TimeUnit.SECONDS).subscribe(new WaitConsumer(this)));
        }
        MethodBeat.o(7393);
    }


    /**
     * Package-private so WaitConsumer can call it. The emitted value is ignored, and only the
     * "wait" request is sent.
     */
    final void onWaitTimeout(Long aLong) throws Exception {
        MethodBeat.i(7400);
        sendRedRainRequest("wait", "");
        MethodBeat.o(7400);
    }


    /**
     * type is always sent. second is added only when TextUtils.isEmpty is false, so both null and
     * "" leave it out. For example, ("enter", "") produces the body "type=enter". A non-empty
     * second adds a second pair, but HashMap gives no fixed order between the two pairs.
     */
    private void sendRedRainRequest(String type, String second) {
        MethodBeat.i(7394);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 6834, this, new Object[]{type, second}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7394);
                return;
            }
        }
        Log.i(TAG, "request: type  " + type + " second = " + second);

        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!TextUtils.isEmpty(second)) {
            map.put("second", second);
        }
        RequestBody requestBody = buildRequestBody(map);

        // The service call yields a BaseResponseBean. compose applies the shared schedulers,
        // flatMap swaps the bean for its data, and the ErrorCallback receives that data.
        ApiClient.getInstance()
                .getService(HomeService.class)
                .claimRedRainReward(requestBody)
                .compose(RxSchedulers.schedulers())
                .flatMap(UnwrapFunction.INSTANCE)
                .subscribe(new ErrorCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodBeat.i(7406);
                        if (sMethodTrampoline != null) {
                            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6842, this, new Object[]{d}, Void.TYPE);
                            if (invoke.handled && !invoke.callOriginal) {
                                MethodBeat.o(7406);
                                return;
                            }
                        }
                        // Registering the Disposable ties the request to the activity's collection
                        // alongside the timer.
                        RedRainWebActivity.this.addDispose(d);
                        MethodBeat.o(7406);
                    }

                    @Override
                    public void onNext(Object data) {
                        MethodBeat.i(7408);
                        // The unwrapped data is expected to be a RedRainModel. Any other type
                        // throws ClassCastException here.
                        handleResult((RedRainModel) data);
                        MethodBeat.o(7408);
                    }

                    public void handleResult(RedRainModel redRainModel) {
                        MethodBeat.i(7407);
                        if (sMethodTrampoline != null) {
                            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6843, this, new Object[]{redRainModel}, Void.TYPE);
                            if (invoke.handled && !invoke.callOriginal) {
                                MethodBeat.o(7407);
                                return;
                            }
                        }
                        // A missing or zero amount shows nothing. Only a positive amount reaches
                        // rewardGold.
                        if (redRainModel.getGoldNum > 0) {
                            rewardGold(redRainModel.getGoldNum);
                        }
                        MethodBeat.o(7407);
                    }

                    @Override
                    public void handleError(ApiException error) {
                        MethodBeat.i(7405);
                        if (sMethodTrampoline != null) {
                            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6841, this, new Object[]{error}, Void.TYPE);
                            if (invoke.handled && !invoke.callOriginal) {
                                MethodBeat.o(7405);
                                return;
                            }
                        }
                        MethodBeat.o(7405);
                    }
                });

        MethodBeat.o(7394);
    }

    /**
     * 解析数据,拿出data
     */
    static final ObservableSource unwrapData(BaseResponseBean t) throws Exception {
        MethodBeat.i(7399);
        Object data = t.data;
        Observable just = Observable.just(data);
        MethodBeat.o(7399);
        return just;
    }


    /**
     * Each entry becomes "key=value&", and the final "&" is then cut off. For example, {type=wait}
     * builds "type=wait&", which becomes "type=wait". Keys and values are appended exactly as
     * given. The body is sent as form-urlencoded UTF-8.
     */
    private RequestBody buildRequestBody(HashMap<String, String> params) {
        MethodBeat.i(7395);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 6835, this, new Object[]{params}, RequestBody.class);
            if (invoke.handled && !invoke.callOriginal) {
                RequestBody requestBody = (RequestBody) invoke.result;
                MethodBeat.o(7395);
                return requestBody;
            }
        }
        StringBuffer appendParam = new StringBuffer();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                appendParam.append(key).append("=").append(value).append("&");
            }
        }
        // Dropping one character removes the trailing "&". sendRedRainRequest always puts type, so
        // there is always at least one pair to trim.
        String param = appendParam.substring(0, appendParam.length() - 1);
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), param);
        MethodBeat.o(7395);
        return requestBody2;
    }

    private void rewardGold(int goldNum) {
        MethodBeat.i(7396);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 6836, this, new Object[]{new Integer(goldNum)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7396);
                return;
            }
        }
        // goldNum is always positive here, because handleResult filters out other values.
        GoldToast.showGoldToast(goldNum);
        MethodBeat.o(7396);
    }


    @NonNull
    public String getCurrentPageName() {
        MethodBeat.i(7397);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 6837, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String patched = (String) invoke.result;
                MethodBeat.o(7397);
                return patched;
            }
        }
        MethodBeat.o(7397);
        return "activity_red_rain_detail";
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(7398);

        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 6838, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7398);
                return;
            }
        }
        // The base teardown runs first, and the report is sent afterwards. getCurrentPageName
        // still goes through its own trampoline check.
        super.onDestroy();
        HashMap params = new HashMap<>();
        // Appending "" turns the int count into the string value the params map carries.
        params.put("click_num", clickCount + "");
        DataReporter.trackClick(getCurrentPageName(), params);
        MethodBeat.o(7398);
    }
}
