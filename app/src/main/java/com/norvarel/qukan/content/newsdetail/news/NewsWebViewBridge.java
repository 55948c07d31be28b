/*
 * Receives article actions from the content web view and passes the URL, title and media id
 * unchanged to the activity's handleJsMessage, unless the static trampoline intercepts the call
 * first.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsWebViewBridge implements ContentWebView.ArtUrlListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once by the package-private constructor and kept for the object's lifetime.
     */
    private final NewsDetailNewActivity activity;

    NewsWebViewBridge(NewsDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArtAction(String url, String title, String mediaId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20435, this, new Object[]{url, title, mediaId}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        activity.handleJsMessage(url, title, mediaId);
    }
}
