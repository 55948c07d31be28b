/*
 * Dialog button listener that carries one download's details and a confirmed flag. On click it
 * hands them, together with the dialog and the pressed button, to
 * ContentWebView.onDownloadConfirmed.
 */
package com.norvarel.qukan.content.web.view;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    private final ContentWebView webView;
    private final String url;
    private final String contentDisposition;
    private final String mimeType;
    private final String userAgent;
    private final long contentLength;
    /**
     * Fixed at construction and passed on unchanged; this class never reads it.
     */
    private final boolean confirmed;

    /**
     * Four String parameters sit side by side, and their order (contentDisposition, mimeType,
     * userAgent) differs from DownloadListener's (userAgent, contentDisposition, mimeType), so a
     * swapped call still compiles; match each argument by name.
     */
    DownloadConfirmClickListener(
            final ContentWebView webView,
            final String url,
            final String contentDisposition,
            final String mimeType, final String userAgent,
            final long contentLength,
            final boolean confirmed) {
        this.webView = webView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.contentLength = contentLength;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21633, this, new Object[]{di, new Integer(which)},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        webView.onDownloadConfirmed(url, contentDisposition, mimeType, userAgent, contentLength, confirmed, di, which);
    }

    public static MethodTrampoline sMethodTrampoline;

}
