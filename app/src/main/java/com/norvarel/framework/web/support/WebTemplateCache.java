/*
 * Rebuilds a page from a locally stored HTML template: the title element and the section body are
 * cut out of the incoming template data and spliced into the stored file's placeholders.
 * replaceTemplateContent does this only for http(s) URLs that contain the configured host and for
 * data that contains the marker. It falls back to the input data on every check failure or
 * exception. It records the URL it was given, with fromcache=1 added after a successful splice, so
 * that getCurrentUrl can report it.
 */
package com.norvarel.framework.web.support;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.log.DebugLogger;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.pool.StateListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebTemplateCache {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The last URL passed to replaceTemplateContent, tagged with fromcache=1 only when the stored
     * template was used.
     */
    private String currentUrl;
    private StateListener stateListener;
    private DebugLogger logger = new DebugLogger("WebTemplateCache");

    /**
     * Returns null for empty data, the unchanged templateData whenever a check fails or an
     * exception occurs, and the filled template otherwise.
     */
    public String replaceTemplateContent(String url, String templateData) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6255, this, new Object[]{url, templateData}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        currentUrl = url;
        logger.begin("<<<templateData");
        if (TextUtils.isEmpty(templateData)) {
            return null;
        }

        if (!isCacheableUrl(url)) {
            return templateData;
        }

        if (!templateData.contains(templateMarker)) {
            return templateData;
        }

        BufferedReader reader = null;
        InputStream inputStream = null;
        String result = null;
        try {
            String title;
            AppLog.log("templateData get title and content.");
            //获取模板中的title
            title = extractBetween(templateData, "<title>", null, "</title>");
            //获取模板中的body
            String content = extractBetween(templateData, "<section", "</section>", "</script>");
            // The title runs from <title> through </title>. The content starts at the first
            // <section and runs through the first </script> after the first </section>, with the
            // tags included. If either part is missing, the data is returned unchanged.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                return templateData;
            }

            Application application = App.get();
            if (application == null) {
                return templateData;
            }

            // If the template file cannot be opened, including when getCacheDir returned an empty
            // string, FileInputStream throws and the catch returns templateData.
            File file = new File(getCacheDir(application), templateFileName);
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops the line terminators, so the template's lines are joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            String dataTemplate = builder.toString();
            if (TextUtils.isEmpty(dataTemplate)) {
                AppLog.log("template is valid.");
                return templateData;
            }
            AppLog.log("templateData replace title and content.");
            //将取到的title塞到模板中
            int index = builder.indexOf("${TITLE_K_D}");
            // Only the first ${TITLE_K_D} is replaced. If it is absent, indexOf gives -1, replace
            // throws, and the catch returns templateData.
            builder.replace(index, index + "${TITLE_K_D}".length(), title);
            // The content position is searched only after the title swap, because that swap shifts
            // every later position; the last ${CONTENT} is the one replaced.
            index = builder.toString().lastIndexOf("${CONTENT}");
            builder.replace(index, index + "${CONTENT}".length(), content);
            logger.end();
            if (stateListener != null) {
                stateListener.onStateChanged(true);
            }
            //判断有无参数，
            currentUrl = (url.indexOf("?") > 0) ? url + "&fromcache=1" : url + "?fromcache=1";
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log(e.getMessage());
            result = templateData;
        } finally {
            // The closes run in finally, so the file is released on every path, including the
            // early return inside the try.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Returns the substring from the first front through the first back found at or after the
     * optional end marker, with both tags included, or null when any marker is missing. For
     * example, front <title>, no end and back </title> on "<head><title>Hi</title>" give
     * "<title>Hi</title>".
     */
    private String extractBetween(String template, String front, String end, String back) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6256, this, new Object[]{template, front, end, back}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        String result = null;
        int startIndex = template.indexOf(front);
        if (startIndex < 0) {
            return result;
        }
        int tmpIndex = startIndex;
        if (!TextUtils.isEmpty(end)) {
            tmpIndex = template.indexOf(end, startIndex);
            if (tmpIndex < 0) {
                return result;
            }
        }
        int endIndex = template.indexOf(back, Math.max(tmpIndex, startIndex));
        if (endIndex < 0) {
            return result;
        }
        endIndex += back.length();
        result = template.substring(startIndex, endIndex);
        return result;
    }
    public static boolean isCacheableUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6257, null, new Object[]{url}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(allowedHost)) {
            return false;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        if (url.contains(allowedHost)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers a non-empty override, then the files-dir subfolder named cacheDirName if it already
     * exists. It never creates the folder, and it returns an empty string otherwise or on an
     * error.
     */
    public static String getCacheDir(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6258, null, new Object[]{context}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        if (!TextUtils.isEmpty(cacheDirOverride)) {
            return cacheDirOverride;
        }
        try {
            File dir = new File(context.getFilesDir(), cacheDirName);
            if (dir.exists()) {
                return dir.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCurrentUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6259, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        return currentUrl;
    }

    /**
     * The substring a URL must contain to count as cacheable.
     */
    private static String allowedHost;
    public static final String cacheDirName = CachePathManager.articleDirName;
    public static final String templateFileName = CachePathManager.templateZipName;
    /**
     * When non-empty, getCacheDir returns this instead of the files-dir path.
     */
    private static String cacheDirOverride;
    /**
     * The text templateData must contain before any splicing is tried.
     */
    private static String templateMarker;
}
