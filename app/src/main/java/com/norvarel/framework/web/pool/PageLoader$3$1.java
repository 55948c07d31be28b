package com.norvarel.framework.web.pool;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Performs the WebView load once posted by PageLoader$3.
 */
public class PageLoader$3$1 implements Runnable {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    final PageLoader$3 parent;
    final String htmlContentOrUrl;

    PageLoader$3$1(PageLoader$3 parent, String htmlContentOrUrl) {
        this.parent = parent;
        this.htmlContentOrUrl = htmlContentOrUrl;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = PageLoader$3$1.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6204, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Non-empty rendered HTML loads with the controller's current URL as its base. Empty
        // output falls back to the original URL.
        if (!TextUtils.isEmpty(htmlContentOrUrl)) {
            parent.pageLoader.loadWithData(parent.webView, parent.controller.getCurrentUrl(), htmlContentOrUrl);
        } else {
            parent.pageLoader.loadWithUrl(parent.webView, parent.url);
        }
    }
}
