package com.norvarel.framework.http.interceptor;

import android.text.TextUtils;

import com.norvarel.framework.http.cdn.CdnManager;

/** Rewrites a page URL to its CDN host (when CDN is on and follows apply). */
public class CdnUrlRewriter {
    /** The URL on its CDN host, or the URL unchanged (also when redirects are not followed). */
    public String rewrite(String url, boolean followRedirect) {
        if (TextUtils.isEmpty(url) || !followRedirect) return url;
        String rewritten = CdnManager.getInstance().rewriteUrl(url);
        return TextUtils.isEmpty(rewritten) ? url : rewritten;
    }
}
