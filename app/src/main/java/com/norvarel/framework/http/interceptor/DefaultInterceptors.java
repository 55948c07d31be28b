package com.norvarel.framework.http.interceptor;

import android.text.TextUtils;

import com.norvarel.framework.http.cdn.CdnManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites request URLs to the CDN host CdnManager picks (when CDN is on); a failed CDN request is
 * marked so the next one uses another host.
 */
public class DefaultInterceptors implements Interceptor {
    private static final DefaultInterceptors INSTANCE = new DefaultInterceptors();

    public static DefaultInterceptors getInstance() {
        return INSTANCE;
    }

    public static Interceptor create() {
        return INSTANCE;
    }

    /** The URL on its CDN host; null when it stays as it is. */
    public String resolveHost(HttpUrl url) {
        if (url == null) return null;
        String rewritten = CdnManager.getInstance().rewriteUrl(url.toString());
        return TextUtils.isEmpty(rewritten) ? null : rewritten;
    }

    /** The same as resolveHost. */
    public String filter(HttpUrl url) {
        return resolveHost(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String rewritten = resolveHost(request.url());
        if (rewritten == null) return chain.proceed(request);
        try {
            return chain.proceed(request.newBuilder().url(rewritten).build());
        } catch (IOException e) {
            CdnManager.getInstance().markHostFailed(rewritten);
            throw e;
        }
    }
}
