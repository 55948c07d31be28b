/*
 * A Runnable that, when run, calls ContentWebView.showProgressPanel on the web view it was built
 * with. This lets that call be handed around and run later like any other task.
 */
package com.norvarel.qukan.content.web.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ContentWebViewRunnable implements Runnable {
    /**
     * Held strongly for as long as this Runnable is referenced.
     */
    private final ContentWebView webView;

    ContentWebViewRunnable(final ContentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = ContentWebViewRunnable.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21630, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        webView.showProgressPanel();
    }

    public static MethodTrampoline sMethodTrampoline;

}
