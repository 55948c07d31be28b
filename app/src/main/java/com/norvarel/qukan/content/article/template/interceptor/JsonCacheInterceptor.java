/*
 * Builds an article page from JSON data that PreloadDataManager holds for the request URL, filling
 * the article template through TemplateInterceptorBase. The chain is called only when no template
 * is available or no usable cached data exists. A hit is tagged cnt_type=art and fromJson=cached
 * and is returned without going further down the chain.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.interceptor.json.PreloadDataManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

/**
 * 从json对象缓存中获取详情数据并创建模板
 */
public final class JsonCacheInterceptor extends TemplateInterceptorBase {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public HtmlResult intercept(Chain chain, boolean isPreload) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 16741,
                this, new Object[]{chain, new Boolean(isPreload)},
                HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        // The lookup key is the full current request URL as a string.
        String UrlStr = chain.request().getUrl().toString();
        String html = loadTemplate();
        if (TextUtils.isEmpty(html)) {
            return chain.proceed(chain.request());
        }
        //从json数据请求管理器拿数据
        HtmlResult htmlResult = buildTemplate(html, PreloadDataManager.getInstance().get(UrlStr));

        if (htmlResult != null) {
            htmlResult.putExtra("cnt_type", "art");
            htmlResult.putExtra("fromJson", "cached");
            return htmlResult;
        }
        return chain.proceed(chain.request());
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(1, 16742, this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        return "ArtCachedJson";
    }
}
