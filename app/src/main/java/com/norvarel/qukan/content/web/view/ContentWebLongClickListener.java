/*
 * Passes a View long-press to ContentWebView.handleLongClick and returns its answer, so the web
 * view decides whether the long click is consumed.
 */
package com.norvarel.qukan.content.web.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ContentWebLongClickListener implements View.OnLongClickListener {

    private final ContentWebView webView;

    ContentWebLongClickListener(final ContentWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(final View v) {
        MethodTrampoline trampoline = ContentWebLongClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21632, this, new Object[]{v}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Per View.OnLongClickListener, true consumes the long click and false lets it continue to
        // other handling.
        return webView.handleLongClick(v);
    }

    public static MethodTrampoline sMethodTrampoline;

}
