/*
 * Loads a page into a WebView in one of two ways: by URL, letting the WebView fetch it, or from an
 * in-memory string. The string path works out the MIME type from the URL's extension and passes
 * the URL as the base. The template callbacks and tasks in this package call these methods as
 * their last step, and fall back to loadWithUrl when they have no content.
 */
package com.norvarel.framework.web.pool;

import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.web.mime.MimeTypeMapper;
import com.norvarel.framework.web.mime.UrlExtensionParser;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.nio.charset.Charset;

public class PageLoader {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;

    public void loadWithUrl(WebView webView, String url) {
        MethodTrampoline trampoline = PageLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6194, this, new Object[]{webView, url}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        AppLog.log("loadWithUrl:" + url);
        // No null checks are made, so webView must be non-null.
        webView.loadUrl(url);
    }

    public void loadWithData(WebView webView, String url, String data) {
        MethodTrampoline trampoline = PageLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6195, this, new Object[]{webView, url, data}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Null or empty data is logged and nothing is loaded. No fallback to loading the URL
        // happens here, so callers that want one must check first.
        if (TextUtils.isEmpty(data)) {
            AppLog.log("load data is null.");
            return;
        }
        String suffix = UrlExtensionParser.getExtension(url);
        // The MIME type depends only on the extension that UrlExtensionParser pulls from url.
        String mineType = MimeTypeMapper.getMimeType(suffix);
        AppLog.log("loadWithData:" + url);
        // Arguments are base URL, data, MIME type, encoding and history URL. The encoding is the
        // platform default charset name, and the history URL is empty.
        webView.loadDataWithBaseURL(url, data, mineType, Charset.defaultCharset().name(), "");
    }

}
