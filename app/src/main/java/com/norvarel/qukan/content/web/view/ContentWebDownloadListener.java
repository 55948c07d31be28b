/*
 * Forwards each WebView download start to ContentWebView.showDownloadConfirm, adding a showDialog
 * flag fixed when the listener was built. Every download seen by this listener therefore carries
 * the same choice.
 */
package com.norvarel.qukan.content.web.view;

import android.webkit.DownloadListener;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ContentWebDownloadListener implements DownloadListener {

    private final ContentWebView webView;
    /**
     * Fixed per listener; a different value needs a new listener instance.
     */
    private final boolean showDialog;

    ContentWebDownloadListener(final ContentWebView webView, final boolean showDialog) {
        this.webView = webView;
        this.showDialog = showDialog;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        MethodTrampoline trampoline = ContentWebDownloadListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21631, this,
                    new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The arguments go on in the order they arrived, with contentLength kept as a long.
        webView.showDownloadConfirm(this.showDialog, url, userAgent, contentDisposition, mimeType, contentLength);
    }

    public static MethodTrampoline sMethodTrampoline;

}
