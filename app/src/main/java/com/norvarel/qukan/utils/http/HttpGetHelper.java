/*
 * Performs an authenticated GET request. It gets auth headers from HttpHelper for the application
 * context and passes the url, headers and the caller's timeout Configure to the HTTP API from
 * ServiceLocator, then returns that response. A set sMethodTrampoline can answer the call first.
 */
package com.norvarel.qukan.utils.http;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * GET 请求工具
 */
public class HttpGetHelper {

    public static MethodTrampoline sMethodTrampoline;

    private static final List<String> pendingUrls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * IOException from the request is not caught here, so it reaches the caller.
     */
    public static HttpResponse fetch(String url, Configure timeOutConfigure) throws IOException {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 25806, null, new Object[]{url, timeOutConfigure}, HttpResponse.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (HttpResponse) trampolineResult.result;
            }
        }
        Map<String, String> headers = HttpHelper.addAuthHeaders(App.get(), null);
        return ServiceLocator.createHttpApi().request(Method.Get, url, headers, null, timeOutConfigure);
    }
}
