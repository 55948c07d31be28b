/*
 * Reacts to the content web view's end-of-progress callback by asking the owning activity to lock
 * portrait orientation, unless the static trampoline intercepts first.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsWebViewLoadListener implements ContentWebView.ProgressEndListener {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsDetailNewActivity activity;

    NewsWebViewLoadListener(NewsDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressEnd() {
        MethodTrampoline trampoline = NewsWebViewLoadListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20436, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Runs on each progress end the web view reports, unless an installed trampoline
        // intercepts the call without asking for the original.
        activity.lockPortrait();
    }
}
