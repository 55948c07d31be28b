/*
 * Fetches the article as JSON from the request's original URL and builds the page through the
 * shared article template, before the rest of the chain runs. It acts only for non-preload
 * requests when ContentSwitch feature bit 32 is set, a template is available and the original URL
 * is http or https. A built page is tagged cnt_type=art and fromJson=request, and its ArticleInfo
 * is handed to PreloadDataManager, the store that JsonCacheInterceptor reads. Any miss or failure
 * falls back to chain.proceed.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.interceptor.json.ArticleInfo;
import com.norvarel.qukan.content.article.template.interceptor.json.JsonArticleInfo;
import com.norvarel.qukan.content.article.template.interceptor.json.PreloadDataManager;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

/**
 * 优先从请求json对象获取数据并创建模板
 */
public final class JsonRequestInterceptor extends TemplateInterceptorBase {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public HtmlResult intercept(Chain chain, boolean isPreload) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 16743,
                this, new Object[]{chain, new Boolean(isPreload)},
                HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        // Preloads never trigger the JSON request here.
        if (isPreload || !ContentSwitch.getInstance().isFeatureBit32Set()) {
            return chain.proceed(chain.request());
        }

        String html = loadTemplate();
        if (TextUtils.isEmpty(html)) {
            return chain.proceed(chain.request());
        }

        RequestTarget target = chain.request();
        //优先请求json数据
        if (target.getOriginalUrl() == null) {
            return chain.proceed(target);
        }
        String orig = target.getOriginalUrl().toString();
        // URLUtil checks only the scheme prefix, so any URL that is not http or https goes
        // straight down the chain.
        if (TextUtils.isEmpty(orig) || !(URLUtil.isHttpUrl(orig) || URLUtil.isHttpsUrl(orig))) {
            return chain.proceed(target);
        }
        ArticleInfo articleInfo = fetchJson(orig);
        HtmlResult htmlResult = buildTemplate(html, articleInfo);
        // A null result means the fetch or parse failed, or the title or detail was empty. The
        // chain then handles the request as if this step were absent.
        if (htmlResult == null || htmlResult.getCode() != 200) {
            return chain.proceed(chain.request());
        }

        htmlResult.putExtra("cnt_type", "art");
        htmlResult.putExtra("fromJson", "request");
        // Data is stored only after a page was successfully built, so incomplete article info is
        // not cached here.
        PreloadDataManager.getInstance().cache(articleInfo);

        return htmlResult;
    }

    private ArticleInfo fetchJson(String url) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(2, 16744, this, new Object[]{url},
                    ArticleInfo.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (ArticleInfo) localTrampolineResult.c;
            }
        }
        JsonArticleInfo jsonInfo = null;
        try {
            HttpRequest2 build = HttpRequest2.Builder.get(url).setResponseNotApiFormat(true)
                .build();
            final ContextWrapper appContext = AppHelper.getAppContext();
            // requestRaw returns the HttpResponse itself; parseResponse reads its body and closes
            // it.
            HttpResponse response = HttpHelper
                .requestRaw(appContext, build);
            String responseString = parseResponse(response);

            if (!TextUtils.isEmpty(responseString)) {
                jsonInfo = new JsonArticleInfo(responseString,
                    ContentSwitch.getInstance().isFeatureBit1Set());
            }
        } catch (Throwable e) {
            if (App.isDebug()) {
                Log.e("ArtReqJson", "getJsonDataAdapter: ", e);
            }
        }
        return jsonInfo;
    }

    public static String parseResponse(HttpResponse response) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(9, 16746,
                null, new Object[]{response},
                String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        String responseString = null;
        // Returns null when parsing throws. The response is closed in every case, and an exception
        // from close is ignored.
        try {
            responseString = ResponseParser.parseToString(response);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                response.close();
            } catch (Exception e) {
            }
        }
        return responseString;
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(1, 16745, this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        return "ArtReqJson";
    }
}
