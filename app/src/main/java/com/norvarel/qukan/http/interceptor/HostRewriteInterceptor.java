/*
 * Rewrites the host of outgoing API requests to a configured replacement host, in both the OkHttp
 * chain (intercept) and the framework's HttpRequest pipeline (interceptRequest). Both paths act
 * only when AppConfig2.isSetTestHost() is false, a replacement host is set, and the URL string
 * contains ApiHostHolder.HOST. Each path first asks the shared static trampoline, which may return
 * its own result instead. If rewriting or proceeding throws while the device is online, the
 * request still goes through; offline, the exception is rethrown.
 */
package com.norvarel.qukan.http.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.RequestInterceptor;
import com.norvarel.qukan.app.ApiHostHolder;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostRewriteInterceptor implements RequestInterceptor, Interceptor {
    /**
     * Shared by every instance; when null, both interceptor methods run only their own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String replacementHost;

    public HostRewriteInterceptor() {
    }

    public HostRewriteInterceptor(String replacementHost) {
        this.replacementHost = replacementHost.startsWith("http://") ? replacementHost.substring("http://".length()) : replacementHost;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Hot-patch hook: a patched implementation may take over this call
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21937, this, new Object[]{chain}, Response.class);
            // The trampoline's Response is used only when it handled the call and did not ask to
            // pass through; otherwise the normal rewrite runs.
            if (result.handled && !result.passThrough) {
                return (Response) result.result;
            }
        }
        Request request = chain.request();
        try {
            if (!AppConfig2.isSetTestHost() && !TextUtils.isEmpty(replacementHost)) {
                HttpUrl httpUrl = request.url();
                // Matches anywhere in the full URL text, so the constant appearing in a path or
                // query also triggers replacing the real host.
                if(httpUrl.url().toString().contains(ApiHostHolder.HOST)){
                    HttpUrl newHttpUrl = httpUrl.newBuilder()
                            .host(replacementHost).build();
                    request = request.newBuilder()
                            .url(newHttpUrl)
                            .build();
                }
            }
            return chain.proceed(request);
        } catch (Exception e) {
            // Also catches an IOException from the first proceed, so when online the request,
            // possibly already rewritten, is sent once more.
            if (NetworkUtil.isNetworkConnected(App.get())) {
                return chain.proceed(request);
            }
            throw e;
        }
    }

    @Override
    public HttpRequest interceptRequest(HttpRequest request) {
        // Hot-patch hook: a patched implementation may take over this call
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21938, this, new Object[]{request}, HttpRequest.class);
            if (result.handled && !result.passThrough) {
                return (HttpRequest) result.result;
            }
        }
        try {
            // Same gating as intercept, so both pipelines rewrite under identical conditions.
            if (AppConfig2.isSetTestHost() || TextUtils.isEmpty(replacementHost)) {
                return request;
            }

            String url = request.url();
            if (TextUtils.isEmpty(url)) return request;

            if(url.contains(ApiHostHolder.HOST)){
                Uri uri = Uri.parse(url);
                if (uri == null) return request;
                String sourceHost = uri.getHost();
                if (TextUtils.isEmpty(sourceHost)) return request;

                request.setUrl(url.replaceFirst(sourceHost, replacementHost));
                return request;
            }
            return request;
        } catch (Exception e) {
            // When online, any failure yields the request as it stands, which may be unchanged or
            // already rewritten.
            if (NetworkUtil.isNetworkConnected(App.get())) {
                return request;
            }
            throw e;
        }
    }
}
