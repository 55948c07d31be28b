/*
 * Last link of the HTML chain. It fetches the request URL over HTTP or HTTPS and wraps the status
 * and body in a DefaultHtmlResult. RealChain calls it through one shared instance after every
 * custom interceptor, and passes true as the second argument when running on the main thread; with
 * true, no request is made. readBody turns a response into text and closes it, and getScheme
 * supplies the label for the timing extra.
 */
package com.norvarel.qukan.content.article.template;

import android.text.TextUtils;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkHtmlInterceptor implements HtmlInterceptor {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Package-private, so instances are built only inside this package, as RealChain's holder
     * does.
     */
    NetworkHtmlInterceptor() {
    }

    @Override
    public HtmlResult intercept(Chain chain, boolean detach) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16611, this, new Object[]{chain, detach},
                            HtmlResult.class);
            if (invoke.handled && !invoke.skipped) {
                return (HtmlResult) invoke.result;
            }
        }
        // With detach true, returns code -1 and a disabled config at once, without touching the
        // network or the chain.
        if (detach) {
            HtmlConfig pageConfig =
                    new HtmlConfigBuilder().setEnabled(false).build();
            return new DefaultHtmlResult(-1, pageConfig);
        }
        RequestTarget request = chain.request();
        String scheme = request.getUrl().getScheme();
        // The match is exact and case-sensitive, so a null scheme, or any other scheme, goes to
        // the IOException below.
        if (TextUtils.equals(scheme, "http")
                || TextUtils.equals(scheme, "https")) {
            // Stays 0 if the request throws before a status arrives. A failed fetch therefore
            // yields code 0, a null body and an enabled config rather than an exception.
            AtomicInteger mHttpState = new AtomicInteger();
            String html = null;
            try {
                HttpRequest2 httpRequest =
                        HttpRequest2.Builder.get(request.getUrl().toString())
                                .setResponseNotApiFormat(true)
                                .build();
                HttpResponse httpResponse =
                        HttpHelper.requestRaw(AppHelper.getAppContext(), httpRequest);
                mHttpState.set(httpResponse.getStatusCode());
                html = readBody(httpResponse);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            HtmlConfig pageConfig =
                    new HtmlConfigBuilder().setUrl(html).setTitle("network").setEnabled(true).build();
            DefaultHtmlResult pageResult =
                    new DefaultHtmlResult(mHttpState.get(), pageConfig);
            // The same status is also stored under fromHttp in the extras.
            pageResult.putExtra("fromHttp", mHttpState.get());
            return pageResult;
        }
        throw new IOException("url invalid:" + request.getUrl());
    }

    public static String readBody(HttpResponse httpResponse) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16612, null, new Object[]{httpResponse},
                            String.class);
            if (invoke.handled && !invoke.skipped) {
                return (String) invoke.result;
            }
        }
        try {
            return ResponseParser.parseToString(httpResponse);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // The finally block closes the response whether parsing succeeded or not. A failure to
            // close is ignored, so it cannot replace the returned value.
            try {
                httpResponse.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16613, this, new Object[0], String.class);
            if (invoke.handled && !invoke.skipped) {
                return (String) invoke.result;
            }
        }
        // RealChain uses this to name the timing extra, giving tag_http.
        return "http";
    }
}
