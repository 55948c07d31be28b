/*
 * Fetches an http or https page over the network for a live, non-preload template request and
 * wraps the raw body in an HtmlResult for the interceptors above it. Preload calls and other
 * schemes go straight down the chain, so only the live path uses the network. The body sits in the
 * config's url slot, the title "network" marks where it came from, and the HTTP status is both the
 * result code and an extra. Every method first asks the static trampoline and returns its result
 * instead when it reports handled without calling the original.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlInterceptor;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.IOException;

/**
 * 非预加载时，通过网络拉取 http(s) 页面内容
 */
public final class HttpTemplateInterceptor implements HtmlInterceptor {
    /**
     * When set, each method here passes its arguments to this object first; while it is null the
     * bodies below run directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public HtmlResult intercept(HtmlInterceptor.Chain chain, boolean preload) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16757, this, new Object[]{chain, new Boolean(preload)},
                    HtmlResult.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (HtmlResult) patchResult.result;
            }
        }
        // Preloading never fetches here; the request continues down the chain unchanged.
        if (preload) {
            return chain.proceed(chain.request());
        }
        RequestTarget request = chain.request();
        Uri requestUrl = request.getUrl();
        String scheme = requestUrl.getScheme();
        if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
            // 非 http(s) 地址交给后续拦截器处理
            return chain.proceed(chain.request());
        }

        // These defaults survive a failure: if building or sending the request throws, the code
        // stays 0 and the body empty, while a parse failure alone makes responseToString return
        // null instead.
        int code = 0;
        String rawHtmlData = "";

        try {
            // A plain GET for the full URL, flagged as not being in API format.
            HttpRequest2 httpRequest = HttpRequest2.Builder.get(requestUrl.toString())
                    .setResponseNotApiFormat(true).build();
            HttpResponse response = HttpHelper.requestRaw(AppHelper.getAppContext(), httpRequest);
            code = response.getCode();
            rawHtmlData = responseToString(response);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        HtmlConfigBuilder builder = new HtmlConfigBuilder()
                // any raw string data
                .setUrl(rawHtmlData)
                // divide data source to json & http
                .setTitle("network")
                .setEnabled(true)
        ;
        // The status code is reused as the result code, so a downstream check for 200 sees the
        // real HTTP outcome, or 0 after a failed request.
        DefaultHtmlResult htmlResult = new DefaultHtmlResult(code, builder.build());
        // Stored under the same key that getScheme returns.
        htmlResult.putExtra("s_http", code);
        return htmlResult;
    }

    /**
     * Parses the body to a string and closes the response in the finally block even after a parse
     * error; close errors are ignored and a parse failure returns null.
     */
    public static String responseToString(HttpResponse response) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(9, 16758, null, new Object[]{response}, String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        try {
            return ResponseParser.parseToString(response);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                response.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public String getScheme() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16759, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return "s_http";
    }
}
