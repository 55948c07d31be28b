/*
 * Acts as the content web view's URL rewrite hook. It delegates each URL to the activity's
 * parseFromType and returns whatever string comes back.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsWebViewUrlResolver implements ContentWebView.UrlInterceptService {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsDetailNewActivity activity;

    NewsWebViewUrlResolver(NewsDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public String rewriteUrl(String url) {
        MethodTrampoline trampoline = NewsWebViewUrlResolver.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20438, this, new Object[]{url}, String.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                // A trampoline that takes over must supply the replacement URL itself, because
                // parseFromType is then skipped.
                return (String) patchResult.result;
            }
        }
        return activity.parseFromType(url);
    }
}
