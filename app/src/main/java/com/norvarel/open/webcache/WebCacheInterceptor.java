package com.norvarel.open.webcache;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Answers an X5 web view's request from the cache; null lets it load normally.
 */
public class WebCacheInterceptor {
    public static WebResourceResponse intercept(Context context, String url) {
        return WebCacheLoader.getCacheResource(context, url);
    }
}
