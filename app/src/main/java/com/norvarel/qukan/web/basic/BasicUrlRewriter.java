/*
 * Decides how the web view handles a URL it is about to load. It first offers the call to the
 * static trampoline, whose result is returned in place of the body when it is handled and not
 * pass-through. The web view and its context are captured once at construction, and each call
 * stores the parsed request and current URIs in fields.
 */
package com.norvarel.qukan.web.basic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.IUrlReWriter;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc   : WebView Url拦截业务实现
 */

public class BasicUrlRewriter extends WebUrlReWriter {

    public static MethodTrampoline sMethodTrampoline;
    private LoadingStatus loadingStatus = LoadingStatus.Nothing;
    private Context context;
    private Uri requestUri, currentUri;
    private WebView webView;

    /**
     * The context is set only when the manager already holds a web view, so a non-null context
     * later implies a non-null webView.
     */
    public BasicUrlRewriter(BaseWebViewManager baseWebViewManager) {
        super(baseWebViewManager);
        webView = baseWebViewManager.getWebView();
        if (null != webView) {
            context = webView.getContext();
        }
    }

    @Override
    public LoadingStatus shouldOverrideUrlLoading(String url) {
        MethodTrampoline sMethodTrampoline = BasicUrlRewriter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26790, this, new Object[]{url},
                    IUrlReWriter.LoadingStatus.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (LoadingStatus) patchResult.result;
            }
        }
        // With no context, because there was no web view at construction, the stored status is
        // returned; it starts as Nothing.
        if (null == context) {
            return loadingStatus;
        }

        requestUri = Uri.parse(url);
        String rawPath = requestUri.getPath();

        // Any URL that reaches this point returns Self whether or not the current page path ends
        // with the request path. For example, request /a/b gives Self both against current /x/a/b
        // and against /c.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            currentUri = Uri.parse(webView.getUrl());
            String path = currentUri.getPath();

            if (path != null && rawPath != null && path.endsWith(rawPath)) {
                return LoadingStatus.Self;
            }
        }
        return LoadingStatus.Self;
    }
}
