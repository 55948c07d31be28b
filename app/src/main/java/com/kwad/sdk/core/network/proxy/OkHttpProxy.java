/*
 * Implements AdHttpProxy over OkHttpRequests, which returns raw okhttp3 Response objects that this
 * class converts into HttpResult. Full requests and parseResponse go through buildResponse, which
 * copies the status code and reads the body. doGetWithoutResponse uses errorResponse instead,
 * which keeps only the code, sets an empty body and closes the response. A null response yields a
 * fresh HttpResult with default fields. An exception while converting is passed to ErrorReporter
 * rather than thrown, leaving whatever fields were set before it.
 */
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.HttpResult;
import com.kwad.sdk.core.network.request.OkHttpRequests;
import com.kwad.sdk.core.log.ErrorReporter;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpProxy implements AdHttpProxy {

    public OkHttpProxy() {

    }

    /**
     * If reading the body fails after the code was copied, the result keeps that code and the body
     * stays at HttpResult's default.
     */
    public HttpResult buildResponse(Response response) {
        MethodBeat.i(11992);
        HttpResult httpResponse = new HttpResult();
        if (response != null) {
            try {
                httpResponse.code = response.code();
                httpResponse.body = OkHttpRequests.readBody(response);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }

        MethodBeat.o(11992);
        return httpResponse;
    }

    @Override
    public HttpResult doGet(String url, Map headers) {
        MethodBeat.i(11988);
        Response response = OkHttpRequests.get(url, headers);
        HttpResult httpResponse = buildResponse(response);
        MethodBeat.o(11988);
        return httpResponse;
    }

    @Override
    public HttpResult doGetWithoutResponse(String url, Map headers) {
        MethodBeat.i(11989);
        // Sends the same GET as doGet; only the conversion differs, since the body is discarded
        // rather than read.
        Response response = OkHttpRequests.get(url, headers);
        HttpResult httpResponse = errorResponse(response);
        MethodBeat.o(11989);
        return httpResponse;
    }


    @Override
    public HttpResult doPost(String url, Map headers, JSONObject postBody) {
        MethodBeat.i(11990);
        Response response = OkHttpRequests.post(url, headers, postBody);
        HttpResult httpResponse = buildResponse(response);
        MethodBeat.o(11990);
        return httpResponse;
    }

    @Override
    public HttpResult doPost(String url, Map headers, Map params) {
        MethodBeat.i(11991);
        Response response = OkHttpRequests.post(url, headers, params);
        HttpResult httpResponse = buildResponse(response);
        MethodBeat.o(11991);
        return httpResponse;
    }

    @Override
    public HttpResult parseResponse(Object o) {
        MethodBeat.i(11994);
        // The cast throws ClassCastException unless o is an okhttp3 Response.
        HttpResult response = buildResponse((Response) o);
        MethodBeat.o(11994);
        return response;
    }

    /**
     * Handles any status code, not only errors. Closing the response here releases it without the
     * body ever being read.
     */
    private HttpResult errorResponse(Response response) {
        MethodBeat.i(11993);
        HttpResult httpResponse = new HttpResult();
        if (response != null) {
            try {
                httpResponse.code = response.code();
                httpResponse.body = "";
                response.close();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        MethodBeat.o(11993);
        return httpResponse;
    }
}
