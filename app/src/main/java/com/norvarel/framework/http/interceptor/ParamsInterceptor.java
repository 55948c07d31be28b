package com.norvarel.framework.http.interceptor;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.util.IoUtils2;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Adds the app's basic request params to a URL's query (for GET; a POST sends them in its body,
 * so its URL stays as it is). Params already in the query are kept.
 */
public class ParamsInterceptor {
    public String process(String url, boolean isPost) {
        if (isPost || TextUtils.isEmpty(url)) return url;
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return url;
        List<NameValueUtils.NameValuePair> basic = IoUtils2.getBasicParams();
        if (basic.isEmpty()) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (NameValueUtils.NameValuePair p : basic) {
            if (p == null || p.getName() == null || parsed.queryParameter(p.getName()) != null) continue;
            builder.addQueryParameter(p.getName(), p.getValue());
        }
        return builder.build().toString();
    }
}
