/*
 * Turns a fetched article page into a filled video template when the page matches a stored video
 * rule. It lets the rest of the chain run first, then checks the status, the request URL against
 * the base class rule, the config's enabled flag and source title, and whether the body contains
 * the rule string kept in preferences. The template comes from TplSourceManager or from a cached
 * local file, chosen by a ContentSwitch flag, and the page's title and plain-text script body fill
 * its two placeholders. A failed step returns the unchanged result, sometimes with a diagnostic
 * extra.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.article.template.source.TplSourceManager;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.h5template.H5TemplateFiles;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.File;
import java.io.IOException;

/**
 * 视频类文章：提取标题与正文，套用视频模板
 */
public final class VideoTemplateInterceptor extends ArticleInterceptorBase {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Guards the read of the local template file; cachedTemplate keeps the text once it is
     * non-empty.
     */
    private final Object lock = new Object();
    private String cachedTemplate;

    @Override
    public HtmlResult intercept(Chain chain, boolean preload) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16763, this, new Object[]{chain, new Boolean(preload)},
                    HtmlResult.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (HtmlResult) patchResult.result;
            }
        }
        RequestTarget request = chain.request();
        HtmlResult dataResult = chain.proceed(request);
        // Any non-200 code, including 0 from a failed network fetch, leaves the result as it is.
        if (dataResult.getCode() != 200) {
            // 线上数据获取失败 不做处理
            return dataResult;
        }

        if (!containsRuleUrl(request.getUrl().toString())) {
            return dataResult;
        }

        // 容错
        HtmlConfig htmlConfig = dataResult.getHtml();
        // Configs already disabled or built from a json source are skipped; the output built below
        // is disabled too, so this guard turns it away if it passes again.
        if (!htmlConfig.isEnabled() || "json".equals(htmlConfig.getTitle())) {
            return dataResult;
        }
        String htmlData = htmlConfig.getUrl();
        if (TextUtils.isEmpty(htmlData) || !isVideoContent(htmlData)) {
            return dataResult;
        }

        // Set before the template checks, so the extra stays even when a later step gives up.
        dataResult.putExtra("cnt_type", "video");

        String tplContent;

        if (ContentSwitch.getInstance().isReservedFlagEnabled()) {
            TplSourceManager tplSourceManager = TplSourceManager.getInstance();
            tplContent = tplSourceManager.getHtmlData("video");
            // During preload only already-held template data is used; the second getter is tried
            // only for a live load.
            if (TextUtils.isEmpty(tplContent) && !preload) {
                tplContent = tplSourceManager.getHtml("video");
            }
            if (TextUtils.isEmpty(tplContent)) {
                dataResult.putExtra("template", "empty");
                return dataResult;
            }
        } else {
            String tpl = cachedTemplate;
            if (TextUtils.isEmpty(tpl)) {
                // Preload never reads the template file, so a cold cache during preload returns
                // the result with no template extra.
                if (!preload) {
                    tpl = loadLocalTemplate();
                }
            }
            if (TextUtils.isEmpty(tpl)) {
                return dataResult;
            }

            tplContent = tpl;
        }


        // Both placeholders must be present, otherwise the template is flagged as error and not
        // applied.
        if (!tplContent.contains("${TITLE_K_D}") || !tplContent.contains("${CONTENT}")) {
            dataResult.putExtra("template", "error");
            return dataResult;
        }
        // 提取标题、content tag
        String title = extractSegment(htmlData, "<title>", null, "</title>");
        String content = extractSegment(htmlData, "<script type=\"text/plain\">", null, "</script>");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            dataResult.putExtra("htmlData", "error");
            return dataResult;
        }
        // 组装
        String tpl = tplContent
                .replace("${TITLE_K_D}", title)
                .replace("${CONTENT}", content);

        // String.replace swaps every occurrence and the title goes in first, so a title holding
        // ${CONTENT} would also get the body; template "<h1>${TITLE_K_D}</h1>${CONTENT}" with
        // title "Clip" and content "x" gives "<h1>Clip</h1>x".
        HtmlConfigBuilder builder = new HtmlConfigBuilder(htmlConfig)
                .setUrl(tpl).setEnabled(false);

        return new DefaultHtmlResult(dataResult.getCode(), builder.build(), dataResult.getExtras());
    }

    private String cachedVideoRule;

    /**
     * Reads the rule from preferences and caches it; an empty stored value is read again on each
     * call, since an empty cache counts as missing.
     */
    private String loadRuleUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 16765, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (TextUtils.isEmpty(cachedVideoRule)) {
            cachedVideoRule = (String) PreferenceUtil.getParam(AppHelper.getAppContext(),
                    "key_news_html_video_rule", "");
        }
        return cachedVideoRule;
    }

    @Override
    public String getScheme() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16764, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return "VideoTpl";
    }

    /**
     * True only when a non-empty rule string appears verbatim in the page body; without a rule no
     * page counts as video.
     */
    private boolean isVideoContent(String htmlData) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 16766, this, new Object[]{htmlData}, boolean.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        if (TextUtils.isEmpty(htmlData)) {
            return false;
        }
        String videoRule = loadRuleUrl();
        if (TextUtils.isEmpty(videoRule)) {
            return false;
        }
        if (TextUtils.isEmpty(videoRule) || !htmlData.contains(videoRule)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the cached template when present, otherwise reads the template file under the lock
     * and caches the text only if it is non-empty, so a missing or empty file is tried again next
     * call.
     */
    private String loadLocalTemplate() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 16767, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        String template = cachedTemplate;
        if (!TextUtils.isEmpty(template)) {
            return template;
        }
        synchronized (lock) {
            if (!TextUtils.isEmpty(template)) {
                return template;
            }
            File file = H5TemplateFiles.getTemplateZipFile(AppHelper.getAppContext());
            if (file != null && file.exists()) {
                template = FileUtil.readString(file.getAbsolutePath());
            }
            if (!TextUtils.isEmpty(template)) {
                cachedTemplate = template;
            }
        }
        return template;
    }
}
