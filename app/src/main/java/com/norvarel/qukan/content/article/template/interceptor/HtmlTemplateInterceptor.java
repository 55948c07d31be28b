/*
 * Reworks an article page that the rest of the chain has already produced. It cuts the <title>
 * element and the section-through-script body out of the raw HTML held in the config's url, places
 * them into the cached article template at ${TITLE_K_D} and ${CONTENT}, and returns a new result
 * with a disabled config. Pages whose config is already disabled, or whose title is "json", pass
 * through untouched. Each failure sets an extra on the downstream result, and that result is then
 * returned unchanged.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.article.template.source.TplSourceManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

/**
 * 解析文章详情页，将标题和正文套入文章模版
 */
public final class HtmlTemplateInterceptor extends ArticleInterceptorBase {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set only after a non-empty template has been loaded. intercept reads it without taking the
     * lock.
     */
    private String cachedTemplate;

    private final Object lock = new Object();


    @Override
    public HtmlResult intercept(Chain chain, boolean isPreload) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 16747,
                this, new Object[]{chain, new Boolean(isPreload)},
                HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        // The chain runs first; this interceptor only post-processes what comes back.
        HtmlResult htmlResult = chain.proceed(chain.request());
        HtmlConfig htmlConfig = htmlResult.getHtml();
        if (!htmlConfig.isEnabled() || "json".equals(htmlConfig.getTitle())) { //json数据详情不需要此处理
            return htmlResult;
        }
        String sourceHtml = htmlConfig.getUrl();
        htmlResult.putExtra("cnt_type", "art");

        String html = cachedTemplate;
        // During a preload an uncached template is not fetched, so a preload that runs before any
        // normal load ends with template=empty.
        if (TextUtils.isEmpty(html) && !isPreload) {
            html = loadHtmlTemplate();
        }
        if (TextUtils.isEmpty(html)) {
            htmlResult.putExtra("template", "empty");
            return htmlResult;
        }
        if (!html.contains("${TITLE_K_D}") || !html.contains("${CONTENT}")) {
            htmlResult.putExtra("template", "error");
            return htmlResult;
        }
        // The title segment includes the tags, for example "<title>Hi</title>", because
        // extractSegment keeps both the start and end markers.
        String title = extractSegment(sourceHtml, "<title>", null, "</title>");
        // Content runs from the first "<section" through the first "</script>" after the first
        // following "</section>", so the script that follows the section comes along with it.
        String content = extractSegment(sourceHtml, "<section", "</section>", "</script>");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            htmlResult.putExtra("htmlData", "error");
            return htmlResult;
        }
        html = html.replace("${TITLE_K_D}", title);
        html = html.replace("${CONTENT}", content);

        HtmlConfigBuilder aggregate = new HtmlConfigBuilder(htmlConfig);
        // The new config is disabled, so another pass through this interceptor returns it
        // unchanged. The title goes into the template slot and the body into the script slot,
        // while the downstream code and extras are kept.
        aggregate.setEnabled(false)
            .setUrl(html).setTemplate(title).setScript(content);
        return new DefaultHtmlResult(htmlResult.getCode(), aggregate.build(),
            htmlResult.getExtras());
    }

    private String loadHtmlTemplate() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 16751,
                this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        String url = cachedTemplate;
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        synchronized (lock) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            // Template source is looked up under "art", the same key that
            // TemplateInterceptorBase.loadTemplate uses. An empty answer is not stored, so the
            // next call asks again.
            url = TplSourceManager.getInstance().getHtmlData("art");
            if (!TextUtils.isEmpty(url)) {
                cachedTemplate = url;
            }
            return url;
        }
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(1, 16748, this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        return "ArtTplHtml";
    }

}
