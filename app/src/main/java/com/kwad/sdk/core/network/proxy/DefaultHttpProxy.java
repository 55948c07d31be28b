/*
 * Implements AdHttpProxy by handing each GET and POST to HttpRequests, which already returns
 * HttpResult, so results pass through unchanged. parseResponse casts its argument to HttpResult
 * and routes it through adaptResponse.
 */
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.HttpResult;
import com.kwad.sdk.core.network.request.HttpRequests;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

import org.json.JSONObject;

public class DefaultHttpProxy implements AdHttpProxy {

    /**
     * 默认网络请求库。没有任何处理，返回的类型就是HttpResult。
     */
    public DefaultHttpProxy() {
    }

    /**
     * Returns its argument as is. It is public and not final, so a subclass can override it to
     * post-process whatever parseResponse receives.
     */
    public HttpResult adaptResponse(HttpResult httpResponse) {
        return httpResponse;
    }

    @Override
    public HttpResult doGet(String url, Map headers) {
        MethodBeat.i(11983);
        HttpResult httpResponse = HttpRequests.get(url, headers);
        MethodBeat.o(11983);
        return httpResponse;
    }

    @Override
    public HttpResult doGetWithoutResponse(String url, Map headers) {
        MethodBeat.i(11984);
        HttpResult httpResponse = HttpRequests.getWithoutResponse(url, headers);
        MethodBeat.o(11984);
        return httpResponse;
    }


    @Override
    public HttpResult doPost(String url, Map headers, JSONObject postBody) {
        MethodBeat.i(11985);
        // A null JSON body is forwarded as a null string, not the text "null".
        HttpResult httpResponse = HttpRequests.post(url, headers, postBody != null ? postBody.toString() : null, true);
        MethodBeat.o(11985);
        return httpResponse;
    }

    @Override
    public HttpResult doPost(String url, Map headers, Map params) {
        MethodBeat.i(11986);
        HttpResult httpResponse = HttpRequests.post(url, headers, params);
        MethodBeat.o(11986);
        return httpResponse;
    }

    @Override
    public HttpResult parseResponse(Object o) {
        MethodBeat.i(11987);
        // The cast throws ClassCastException unless o is an HttpResult.
        HttpResult response = adaptResponse((HttpResult) o);
        MethodBeat.o(11987);
        return response;
    }
}
