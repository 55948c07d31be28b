/*
 * Static helpers shared by the article HTML interceptors: a substring test of a URL against a rule
 * string that is read from preferences and cached in a static field, and a cutter that pulls one
 * marked segment out of raw HTML. Each method first hands its call to the static MethodTrampoline.
 * When one is installed and its result is accepted, that result is returned and the body below is
 * skipped.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.article.template.HtmlInterceptor;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class ArticleInterceptorBase implements HtmlInterceptor {

    /**
     * Filled from preferences only while it is empty. Once a non-empty rule has been read, later
     * preference changes are not seen for the life of the process.
     */
    private static String cachedRuleUrl;
    /**
     * Static and consulted only by the static methods here. Subclasses declare their own field of
     * the same name, which hides this one inside their own methods.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static String loadRuleUrl() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(10, 16734,
                null, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        final ContextWrapper ctx = com.norvarel.qukan.content.feed.app.AppHelper.getAppContext();
        // Needs an app context; if the context is null and nothing is cached yet, null is
        // returned. A stored empty value leaves the cache empty, so the preference is read again
        // on the next call.
        if (ctx != null && TextUtils.isEmpty(cachedRuleUrl)) {
            cachedRuleUrl = (String) PreferenceUtil.getValue(ctx, "key_news_html_url_rule", "");
        }
        return cachedRuleUrl;
    }

    public static boolean containsRuleUrl(String uriString) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(9, 16735,
                null, new Object[]{uriString}, boolean.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (boolean) localTrampolineResult.c;
            }
        }
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }
        // Returns false when either the URI or the rule is empty, so an unset rule never matches.
        String ruleUrl = loadRuleUrl();
        if (TextUtils.isEmpty(ruleUrl)) {
            return false;
        }
        return uriString.contains(ruleUrl);
    }

    /**
     * 截取从 titleB 开始、到 contentB（为空时从 titleB）之后第一个 contentE 结束（含 contentE）的片段，找不到时返回 null
     */
    public static String extractSegment(String data, String titleB,
        String contentB, String contentE) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline
                .invoke(9, 16736, null, new Object[]{data, titleB, contentB, contentE},
                    String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        // Example: data "<title>Hi</title>", titleB "<title>", no contentB, contentE "</title>":
        // start is 0, off stays 0, end is 9, and substring(0, 17) returns the whole tag pair.
        int start = data.indexOf(titleB);
        if (start < 0) return null;
        int off = 0;
        if (!TextUtils.isEmpty(contentB)) {
            off = data.indexOf(contentB, start);
            if (off < 0) return null;
        }
        // Searching from max(off, start) places the end marker after contentB when one is given,
        // or after titleB when it is not, because off stays 0 in that case.
        int end = data.indexOf(contentE, Math.max(off, start));
        if (end < 0) {
            return null;
        }
        return data.substring(start, end + contentE.length());
    }
}
