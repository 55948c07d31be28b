/*
 * Handles the result of one HTTP request. parseResponse reads the body to a string, lets a JSON
 * "code" field replace the HTTP status, and parses the body with the request's ApiRequestSpec into
 * a Quartet of code, body, error message and parsed object. handleSuccess and onFailed then finish
 * the request in HttpHelper, hide the loading indicator and call the HttpCallback, posted to the
 * main thread when the request asks for it. All three outcome callbacks do nothing when the
 * context is gone or its Activity is finishing. A static failure counter shared by every instance
 * turns on HTTP DNS after five failures.
 */
package com.norvarel.qukan.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.dns.HttpDnsManager2;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.utils.http.HttpResponseWrapper;
import com.norvarel.qukan.utils.http.ResponseCallback;
import com.norvarel.qukan.utils.tuple.Quartet;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class HttpResponseHandler extends HttpRequestHandler.DefaultHttpRequestHandler implements HttpRequestHandler.Background {
    private HttpCallback callback;
    private StringCallback bodyListener;
    private ApiRequestSpec parser;
    private boolean runOnMainThread;
    /**
     * Held weakly so a pending request does not keep the Context alive; getContext turns a
     * collected reference into null.
     */
    private WeakReference<Context> contextRef;

    /**
     * createTime and endTime both come from elapsedRealtime, so their difference is not affected
     * by wall-clock changes.
     */
    private long createTime = 0, endTime = 0, responseSize = 0;
    private int responseCode;
    private String requestUrl = "", requestPath = "", host;
    private ResponseCallback listener;

    public HttpResponseHandler(Context context, HttpRequest2 request) {
        this.parser = request.getResponseCallback();
        this.callback = request.getListener();
        this.bodyListener = request.getConverter();
        contextRef = new WeakReference<Context>(context);
        createTime = elapsedTime();
        // The request's isEnabled flag decides whether callbacks are posted through ThreadHelper
        // or called on the current thread.
        this.runOnMainThread = request.isEnabled();
    }

    private long elapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    private Context getContext() {
        if (contextRef == null) {
            return null;
        }
        Context ctx = contextRef.get();
        if (ctx == null) {
            return null;
        }
        // A finishing Activity is treated like a missing context, so no callback or toast reaches
        // a closing screen.
        if (Activity.class.isInstance(ctx) && ActivityValidator.isFinishing((Activity) ctx) ) {
            return null;
        }
        return ctx;
    }

    @Override
    public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
        return parseResponse(request, response);
    }

    public Quartet<Integer, String, String, Object> parseResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
        int errCode;
        String body = null, errMsg = "";
        Object parsed = null;
        try {
            long start = System.currentTimeMillis();

            if (null != listener) {
                listener.onResponse(request, response);
            }

            responseCode = response.getCode();
            body = ResponseParser.parseToString(response);
            if (null != bodyListener) {
                bodyListener.onResult(body);
            }
            if (!TextUtils.isEmpty(body)) {
                // A negative Content-Length falls back to the body's character count, e.g. a
                // 120-char body with length -1 gives 120.
                responseSize = response.getContentLength() < 0 ? body.length() : response.getContentLength();
            }
            // Starts as the HTTP status, so a body that is not JSON or has no "code" field reports
            // the HTTP code.
            errCode = responseCode;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(body);
                // For status 561, a non-empty "desc" in the JSON is shown as a warning toast on
                // the application context.
                if (responseCode == 561) {
                    String msg = jsonObject.optString("desc");
                    if (!TextUtils.isEmpty(msg)) {
                        MsgUtils.showToast(App.get(), msg, MsgUtils.Type.WARNING);
                    }
                }
                if (jsonObject.has("code")) {
                    errCode = jsonObject.getInt("code");
                    if (errCode != 0) {//callback为静默回调且code非0时，异常码置为misc
                        if (SilentErrorCallback.class.isInstance(callback)) {
                            // Only the body is rewritten; the local errCode keeps the server
                            // value, e.g. server code 3 yields quartet code 3 with a body carrying
                            // -1000000.
                            jsonObject.remove("code");
                            jsonObject.put("code", -1000000);
                            body = jsonObject.toString();
                        }
                    }
                }
                GsonFixUtil.applyGsonFix();
                start = System.currentTimeMillis();
                parsed = parser.getObj(body);
            } catch (Exception e) {//如果数据解析不成功，走到这里
                // On parse failure parsed stays null and errCode keeps its last value; a stack trace
                // is printed only for a non-empty body.
                if (!TextUtils.isEmpty(body)) {
                    e.printStackTrace();
                }
                // This message becomes the quartet's third element and is what reportResult
                // receives when nothing was parsed.
                errMsg = e.getMessage();
            }

            // Order is code, body, error message, parsed object; handleSuccess unpacks it in this
            // order, treating the body as the dialog message.
            return new Quartet<>(errCode, body, errMsg, parsed);
        } finally {
            // Runs whether parsing returned or threw. If url() returns null, requestUrl is left
            // null, which the later isEmpty checks treat like an empty value.
            if (request != null && (requestUrl = request.url()) != null) {
                Uri uri = Uri.parse(requestUrl);
                host = uri.getHost();
                requestPath = uri.getPath();
            }
            endTime = elapsedTime();
        }
    }

    @Override
    public void onSuccess(@Nullable HttpRequest request, int statusCode, Object res) {
        // res is the value dispatchResponse returned, i.e. the Quartet built by parseResponse.
        handleSuccess(request, statusCode, (Quartet<Integer, String, String, Object>) res);
    }

    public void handleSuccess(@Nullable HttpRequest request, int statusCode, Quartet<Integer, String, String, Object> quartet) {
        Context context = getContext();
        // Returning here also skips finishRequest and the callback, so the caller hears nothing
        // about this request.
        if (context == null) {
            return;
        }
        //保存请求信息
        if (TextUtils.isEmpty(requestUrl) && request != null) {
            requestUrl = request.url();
        }
        HttpHelper.finishRequest(requestUrl);
        final int code = quartet.first;
        final String dialogMessage = quartet.second;
        final String errMsg = quartet.third;
        final Object data = quartet.fourth;
        HttpHelper.hideLoadingSafely();
        if (runOnMainThread) {
            ThreadHelper.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        // The success flag is true exactly when the parser produced a non-null
                        // object, whatever the code is.
                        callback.onResponse(data != null, code, dialogMessage, data);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onResponse(data != null, code, dialogMessage, data);
            }
        }
        // A parsed object counts as a finished request; otherwise the code and the parse error
        // message are reported.
        if (data != null) {
            trackFinish();
        } else {
            reportResult(code, errMsg);
        }
    }

    @Override
    public void onFailed(@Nullable HttpRequest request, String bodyString, final Throwable throwable) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (request != null) {
            Logger.info("response:" + request.url() + ":" + throwable.getMessage());
        }
        // Static and never reset here, so the fifth failure across all handlers, and every one
        // after it, enables DNS if it is still off.
        failureCount++;
        HttpDnsManager2 instance = HttpDnsManager2.getInstance(context);
        if (failureCount >= 5 && !instance.isDnsEnabled()) {
            instance.enableDns(context);
        }

        //保存请求信息
        if (TextUtils.isEmpty(requestUrl) && request != null) {
            requestUrl = request.url();
        }
        HttpHelper.finishRequest(requestUrl);
        // Only the exact SocketTimeoutException class maps to -10086; subclasses and every other
        // throwable give -1.
        final int code = SocketTimeoutException.class.equals(throwable.getClass()) ? -10086 : -1;
        HttpHelper.hideLoadingSafely();
        if (runOnMainThread) {
            ThreadHelper.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    // A null callback is not an instance of SilentErrorCallback, so it still gets
                    // the toast.
                    if (!(callback instanceof SilentErrorCallback)) {
                        QkToast.show(context, getErrorMessage(context, throwable));
                    }
                    if (callback != null) {
                        callback.onResponse(false, code, null, null);
                    }
                }
            });
        } else {
            if (!(callback instanceof SilentErrorCallback)) {
                QkToast.show(context, getErrorMessage(context, throwable));
            }
            if (callback != null) {
                callback.onResponse(false, code, null, null);
            }
        }
        reportResult(code, throwable.getMessage());

        if (listener != null) {
            // The listener receives a synthetic response built from the failure code and the raw
            // body string.
            HttpResponse response = new HttpResponseWrapper(code, bodyString);
            listener.onResponse(request, response);
        }
    }

    private static int failureCount;

    /**
     * Marker type: callbacks implementing it get no failure toast, and a non-zero JSON code in
     * their body is replaced by -1000000.
     */
    public interface SilentErrorCallback extends HttpCallback {
    }

    @Override
    public void onCancel(@Nullable HttpRequest request) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        //保存请求信息
        if (TextUtils.isEmpty(requestUrl) && request != null) {
            requestUrl = request.url();
        }
        // On cancel the request is only marked finished; the callback is not invoked and no toast
        // is shown.
        HttpHelper.finishRequest(requestUrl);
    }

    @NonNull
    private static String getErrorMessage(final Context context, final Throwable throwable) {
        // Being offline and an exact SocketTimeoutException share one message;
        // UnknownHostException and every other case share the other.
        if (!NetworkUtil.isNetworkConnected(context)) {
            return "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
        }

        if (SocketTimeoutException.class.equals(throwable.getClass())) {
            return "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
        }
        if (UnknownHostException.class.equals(throwable.getClass())) {
            return "\u670d\u52a1\u5668\u592a\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        }
        return "\u670d\u52a1\u5668\u592a\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
    }

    private void reportResult(int statusCode, String errMsg) {
    }

    private void trackFinish() {
    }
}
