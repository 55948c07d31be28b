/*
 * Rebuilds an HTML page from a locally stored template file when the page URL belongs to the
 * configured template host and the page contains the configured marker. renderTemplate cuts the
 * title element and a section block out of the page, reads template.html from getTemplatePath, and
 * puts them in place of the ${TITLE_K_D} and ${CONTENT} placeholders. On success it notifies the
 * optional listener and adds a fromcache=1 flag to currentUrl, which getCurrentUrl exposes; on any
 * miss it returns the page as given.
 */
package com.norvarel.framework.web.support;

import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.log.DebugLogger;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.pool.StateListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TemplateCache {
    /**
     * Substring a URL must contain to count as a template URL; while it is empty, isTemplateUrl
     * returns false for every URL.
     */
    private static String templateHost;
    private static String templateMarker;
    /**
     * Filled on the first getTemplatePath call and reused afterwards.
     */
    private static String templatePath;

    private StateListener pageCache;
    private DebugLogger logger = new DebugLogger("TemplateCache");

    /**
     * URL of the latest renderTemplate call, set even when the page is rejected, with fromcache=1
     * added only when the template was applied.
     */
    private String currentUrl;

    public String renderTemplate(String url, String html) {
        currentUrl = url;
        logger.log("<<<templateData");
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        //模板加载条件：配置的模板地址
        if (!isTemplateUrl(url)) {
            return html;
        }

        //只有正文标记存在时才读缓存
        if (!html.contains(templateMarker)) {
            return html;
        }

        String templateData = null;
        FileInputStream inputStream = null;
        BufferedReader buffer = null;
        try {
            String title;
            String content;
            String strTag;
            AppLog.log("templateData get title and content.");
            title = extractSection(html, "<title>", null, "</title>");
            strTag = "</script>";
            content = extractSection(html, "<section", "</section>", strTag);

            // Both parts must be found; templateData is also set to the original page here, so an
            // exception from this point on still returns the page rather than null.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                templateData = html;
            } else {
                return html;
            }

            // 模板文件获取标题和内容文本
            StringBuilder templateBuilder = new StringBuilder();

            File file = new File(getTemplatePath());
            inputStream = new FileInputStream(file);
            buffer = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            // readLine drops line terminators, so the template is joined into a single line.
            while ((line = buffer.readLine()) != null) {
                templateBuilder.append(line);
            }

            String templateContent = templateBuilder.toString();
            int preIndex, preLength;

            if (TextUtils.isEmpty(templateContent)) {
                AppLog.log("template is valid.");
                return html;
            }

            AppLog.log("templateData replace title and content.");

            preIndex = templateContent.indexOf("${TITLE_K_D}");
            String preString = "${TITLE_K_D}";
            preLength = preString.length();
            // The title replaces the first ${TITLE_K_D}; if a placeholder is absent its index is
            // -1, replace throws, and the catch returns the original page.
            templateBuilder.replace(preIndex, preIndex + preLength, title);

            preString = "${CONTENT}";
            // The content position is searched again in the builder because inserting the title
            // shifted every later offset; the last ${CONTENT} is the one replaced.
            preIndex = templateBuilder.toString().lastIndexOf(preString);
            preLength = preString.length();
            templateBuilder.replace(preIndex, preIndex + preLength, content);

            logger.log();

            if (pageCache != null) {
                pageCache.onStateChanged(true);
            }

            String queryKey = "?";
            int queryIndex = url.indexOf(queryKey);
            currentUrl = queryIndex > 0 ? url + "&fromcache=1" : url + "?fromcache=1";

            templateData = templateBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log(e.getMessage());
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return templateData;
    }

    /**
     * Returns the text from startTag through the end of endTag, tags included, or null if a tag is
     * missing; with extraTag, endTag is searched only after it, so for the section block the
     * content runs past </section> to the next </script>.
     */
    private String extractSection(String html, String startTag, String extraTag, String endTag) {
        int startPos = html.indexOf(startTag);
        if (startPos < 0) {
            return null;
        }

        int relationPos = 0;
        if (!TextUtils.isEmpty(extraTag)) {
            relationPos = html.indexOf(extraTag, startPos);
            if (relationPos < 0) {
                return null;
            }
        }

        int encPos = html.indexOf(endTag, Math.max(relationPos, startPos));
        if (encPos < 0) return null;

        return html.substring(startPos, encPos + endTag.length());
    }

    /**
     * 判断URL是否为模板URL.
     *
     * @param url
     * @return true 模板url, false 非模板url.
     */
    public static boolean isTemplateUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(templateHost)) {
            return false;
        }
        return (url.startsWith("http://") || url.startsWith("https://"))
                && url.contains(templateHost);
    }

    public static String getTemplatePath() {
        if (!TextUtils.isEmpty(templatePath)) {
            return templatePath;
        }
        File root;
        try {
            // If reading the external cache directory throws, CachePathManager.rootDir is used as
            // the folder instead.
            root = App.get().getExternalCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
            root = new File(CachePathManager.rootDir);
        }
        templatePath = new File(root, "template.html").getAbsolutePath();
        return templatePath;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
