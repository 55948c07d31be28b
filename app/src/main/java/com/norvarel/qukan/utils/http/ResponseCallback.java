/*
 * Callback that receives an HttpRequest along with the HttpResponse for it.
 */
package com.norvarel.qukan.utils.http;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpResponse;

/**
 * http response callback
 */
public interface ResponseCallback {

    void onResponse(HttpRequest request, HttpResponse response);
}
