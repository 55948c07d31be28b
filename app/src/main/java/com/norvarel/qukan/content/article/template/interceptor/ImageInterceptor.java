/*
 * Rewrites image references in an article page built further down the chain, using cached files or
 * rewritten image tags, when the content cache switch is on. Only results with code 200, a config
 * and a non-empty script, while WebResManager does not report a non-Wi-Fi network, are touched.
 * Both the page HTML in the config url and the script are passed through resolveImages. The extra
 * img_pre records whether the rewritten page is already preloaded, and the same flag sets whether
 * the new config has caching enabled.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlInterceptor;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.article.template.html.WebResManager;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

public class ImageInterceptor implements HtmlInterceptor {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public HtmlResult intercept(Chain chain, boolean isPreload) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 16754,
                this, new Object[]{chain, new Boolean(isPreload)},
                HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        // With the cache switch off, the chain runs without any post-processing.
        if (!ContentSwitch.getInstance().isCacheEnabled()) {
            return chain.proceed(chain.request());
        }
        RequestTarget target = chain.request();
        HtmlResult result = chain.proceed(target);
        HtmlConfig config = result.getHtml();
        if (result.getCode() != 200 || config == null || WebResManager.isNotWifi() || TextUtils
            .isEmpty(config.getScript())) {
            return result;
        }

        String srcUrl = config.getUrl(), hookPageUrl = target.getUrl().toString();
        String url = resolveImages(hookPageUrl, srcUrl);
        // This is a reference comparison. When resolveImages hands back the same instance, there
        // is nothing to rewrite, so the result is returned as is and img_pre is not set.
        if (url == srcUrl) {
            return result;
        }

        boolean imgPre = WebResManager.isPreloaded(url);
        result.putExtra("img_pre", imgPre ? "1" : "0");

        HtmlConfigBuilder builder = new HtmlConfigBuilder(config);
        // The script is resolved separately against the same page URL, so it gets the same image
        // rewriting as the page.
        builder.setUrl(url).setScript(resolveImages(hookPageUrl, config.getScript())).setCacheEnabled(imgPre);
        return new DefaultHtmlResult(result.getCode(), builder.build(), result.getExtras());
    }

    private String resolveImages(String hookPageUrl, String html) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(2, 16755, this, new Object[]{hookPageUrl, html},
                    String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        // When the page URL or the HTML is empty, the input instance itself is returned, which
        // intercept reads as "no change".
        if (TextUtils.isEmpty(hookPageUrl) || TextUtils.isEmpty(html)) {
            return html;
        }

        // Replacement with cached files is tried first. Only when it returns the same instance
        // does the code fall back to rewriting image tags, passing whether the page URL is
        // cacheable.
        String url = WebResManager.replaceWithCachedFiles(hookPageUrl, html);
        if (url != html) return url;
        return WebResManager
            .rewriteImageTags(html, false, WebResManager.isCacheable(hookPageUrl));
    }

    @Override
    public String getScheme() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(1, 16756, this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        return "img";
    }
}
