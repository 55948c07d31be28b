package com.norvarel.framework.http.napi.impl;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.Method;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request's fixed parts: method, URL, headers, params, text content, settings. */
public abstract class BaseHttpRequest implements HttpRequest {
    protected Method method;
    protected String url;
    protected Map<String, String> header;
    protected List<NameValueUtils.NameValuePair> params;
    protected String content;
    protected Configure configure;

    public BaseHttpRequest(Method method, String url, Map<String, String> headers,
                           List<NameValueUtils.NameValuePair> params, String content) {
        this.method = method;
        this.url = url;
        this.header = headers != null ? headers : new HashMap<String, String>();
        this.params = params;
        this.content = content;
    }

    @Override
    public Method method() {
        return method;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Map<String, String> headers() {
        return header;
    }

    @Override
    public List<NameValueUtils.NameValuePair> params() {
        return params;
    }

    @Override
    public HttpResponseBody resource() {
        return null;
    }

    @Override
    public Configure configure() {
        return configure;
    }

    /** The URL, so requests can be canceled by URL. */
    @Override
    public Object tag() {
        return url;
    }

    @Override
    public void close() {
    }
}
