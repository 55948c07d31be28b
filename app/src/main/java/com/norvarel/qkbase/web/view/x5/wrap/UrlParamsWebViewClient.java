/*
 * Builds the page info for a page URL by reading its "title" and "pageType" query parameters. An
 * empty or opaque URL yields a page info made from the URL alone, with neither field set, and an
 * opaque one is also reported to Bugly as a caught exception. A trampoline that handles the call
 * without asking for the original supplies the result instead.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.x5.base.WebPageInfo;
import com.norvarel.framework.x5.bridge.base.jspackage.IPEWebViewClientWrapper;
import com.norvarel.qkbase.web.view.x5.X5PageInfo;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

/**
 * 解析页面封装url
 */
public class UrlParamsWebViewClient extends IPEWebViewClientWrapper {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected WebPageInfo parseParams(WebView webView, String url) {
        // Every return path below calls MethodBeat.o with the same id as this entry call, so any
        // new early return must do the same.
        MethodBeat.i(8634);
        MethodTrampoline sMethodTrampoline = UrlParamsWebViewClient.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12801, this, new Object[]{webView, url},
                    WebPageInfo.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                WebPageInfo patched = (WebPageInfo) patchResult.returnValue;
                MethodBeat.o(8634);
                return patched;
            }
        }
        X5PageInfo pageInfo = new X5PageInfo(url);
        if (TextUtils.isEmpty(url)) {
            MethodBeat.o(8634);
            return pageInfo;
        }
        Uri url_object = Uri.parse(url);
        // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
        // "mailto:a@b", so those are reported and skipped before any parameter is read.
        if (url_object.isOpaque()) {
            final String exeStr = "This url isn't a hierarchical URI.:" + url;
            CrashReport.postCatchedException(new UnsupportedOperationException(exeStr));
            MethodBeat.o(8634);
            return pageInfo;
        }
        pageInfo.title = url_object.getQueryParameter("title");
        pageInfo.pageType = url_object.getQueryParameter("pageType");
        MethodBeat.o(8634);
        return pageInfo;
    }
}
