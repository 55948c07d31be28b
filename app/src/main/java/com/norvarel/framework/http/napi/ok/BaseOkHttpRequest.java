/*
 * Wraps an OkHttp-backed request. Both constructors pass the method, URL, headers, params and
 * encoding to BaseHttpRequest, and the second also stores a Configure in the inherited configure
 * field. Subclasses supply the RequestBuilder and a log string. toString returns that log string
 * unless an installed trampoline intercepts the call without passing it through.
 */
package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.impl.BaseHttpRequest;
import com.norvarel.framework.http.okhttp.builder.RequestBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.Map;

public abstract class BaseOkHttpRequest extends BaseHttpRequest {
    /**
     * When non-null, toString hands its call to this hook first and returns the hook's String if
     * it intercepted without pass-through; when null, log() is used.
     */
    public static MethodTrampoline sMethodTrampoline;

    public BaseOkHttpRequest(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> params, String encoding) {
        super(method, url, headers, params, encoding);

    }

    public BaseOkHttpRequest(Method method, String url, Map<String, String> headers, Configure configure, List<NameValueUtils.NameValuePair> params, String encoding) {
        super(method, url, headers, params, encoding);
        // Set after super returns, so the superclass constructor runs before configure holds this
        // value.
        this.configure = configure;
    }

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4679, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        return log();
    }

    /**
     * 子类实现
     */
    abstract RequestBuilder requestBuilder();

    /**
     * 子类实现
     */
    abstract String log();

}
