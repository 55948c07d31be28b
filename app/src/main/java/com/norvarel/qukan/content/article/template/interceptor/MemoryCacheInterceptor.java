/*
 * Keeps built article configs in an in-memory cache keyed by the request URL and answers repeat
 * requests from it without calling the rest of the chain. A hit returns a fresh 200 result
 * carrying only the cached config and the extra fromCache=200, so extras from the first result are
 * not kept. A miss runs the chain and stores the config when the code is 200 and the page was not
 * built from JSON.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlInterceptor;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.ObjectCache;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.UrlKeyCache;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

/**
 * 文章模板缓存到内存中，命中时直接返回。
 */

public class MemoryCacheInterceptor implements HtmlInterceptor {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Held per interceptor instance, so separate instances do not share entries.
     */
    private ObjectCache<String, HtmlConfig> cache;

    public MemoryCacheInterceptor() {
        cache = new UrlKeyCache<>(15);
    }

    @Override
    public HtmlResult intercept(Chain chain, boolean isPreload) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 16752,
                this, new Object[]{chain, new Boolean(isPreload)},
                HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        RequestTarget target = chain.request();
        // Entries are keyed by getUrl(), not getOriginalUrl().
        String url = target.getUrl().toString();

        HtmlConfig htmlConfig = cache.get(url);
        if (htmlConfig != null) { //命中缓存
            DefaultHtmlResult defaultHtmlResult = new DefaultHtmlResult(200, htmlConfig);
            defaultHtmlResult.putExtra("fromCache", 200);
            return defaultHtmlResult;
        }

        HtmlResult result = chain.proceed(target);
        htmlConfig = result.getHtml();

        // Only results with code 200 and a title other than "json" are stored, so pages built from
        // JSON are fetched through the chain each time.
        if (result.getCode() == 200 && !"json".equals(
            htmlConfig.getTitle())) {// title为json时表示由json数据生成，见 TemplateInterceptorBase.buildTemplate
            cache.put(url, htmlConfig);
        }
        return result;
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(1, 16753, this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        return "Cache";
    }
}
