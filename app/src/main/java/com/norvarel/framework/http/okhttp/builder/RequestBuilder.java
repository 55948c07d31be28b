package com.norvarel.framework.http.okhttp.builder;

import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;

/** Something that builds a ready-to-run request. */
public abstract class RequestBuilder {
    public abstract OkRequestBuilder build();
}
