package com.norvarel.api;

import com.google.gson.JsonParseException;
import com.norvarel.agile.exception.ApiException;

import org.json.JSONException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * An Rx observer for API calls: failures reach {@link #onError(ApiException)} with the server's
 * code (ResultException), the HTTP status, or a network / parse code.
 */
public abstract class ApiCallback<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        onError(toApiException(e));
    }

    public abstract void onError(ApiException e);

    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof ResultException) {
            return new ApiException(((ResultException) e).getCode(), e.getMessage(), e);
        }
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), e.getMessage(), e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(ApiException.CODE_PARSE, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ApiException(ApiException.CODE_NETWORK, "网络连接失败", e);
        }
        return new ApiException(ApiException.CODE_UNKNOWN, e == null ? "" : String.valueOf(e.getMessage()), e);
    }
}
