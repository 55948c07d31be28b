/*
 * Builds a GET request: the caller's name/value parameters are merged with the configuration's
 * basic parameters, may get a "sign" pair, and are handed with the headers and URL to an
 * OkGetBuilder. Each overridden method first offers its call to the static trampoline, whose
 * result can replace the normal body.
 */
package com.norvarel.framework.http.napi.ok;

import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.builder.OkHttpRequestBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.Map;

public class OkGetRequest extends BaseOkHttpRequest {
    // Hot-patch hook; when set, it may replace the method bodies below.
    public static MethodTrampoline sMethodTrampoline;
    final OkHttpRequestFactory outer;

    OkGetRequest(OkHttpRequestFactory outer, Method method, String url, Map header, Configure configure, List params, String content) {
        super(method, url, header, configure, params, content);
        this.outer = outer;
    }

    @Override
    public OkHttpRequestBuilder requestBuilder() {
        // The static hook is read once into a local, so the null check and the call below use the
        // same value.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4711, this, new Object[0],
                    OkHttpRequestBuilder.class);
            // The hook's result is used only when it intercepted the call and did not ask for the
            // original; in every other case the body below runs as if no hook were set.
            if (patched.intercepted && !patched.callOriginal) {
                return (OkHttpRequestBuilder) patched.result;
            }
        }
        List<NameValueUtils.NameValuePair> outParams = params();
        // Logged before merging, so the basic parameters and the sign never appear in this line.
        Log.i("OkRequest", "createGetOpt outParams:" + outParams);

        // Without a configuration the caller's parameters are sent unchanged and unsigned.
        if (configure != null) {
            List list = configure.basicParams();
            outParams = IoUtils2.mergeParams(outParams, list);
            // The sign is computed over the merged list, so it covers the basic parameters too; a
            // null or empty sign leaves the list without a "sign" pair.
            if (configure.needSign()) {
                String sign = IoUtils2.sign(outParams);
                if (!TextUtils.isEmpty(sign)) {
                    outParams.add(new NameValueUtils.NameValuePair("sign", sign));
                }
            }
        }

        return new OkGetBuilder().headers(headers()).params(IoUtils2.toMap(outParams)).url(url());
    }

    @Override
    public String log() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4712, this, new Object[0], String.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (String) patched.result;
            }
        }
        return url();
    }
}
