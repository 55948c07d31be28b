/*
 * Builds a form POST: the caller's parameters are merged with the configuration's basic
 * parameters, sorted, and split into file parts (names prefixed "files:") and plain fields, and
 * the plain fields, joined as name=value pairs, are signed through NativeUtils when the
 * configuration asks for it. The steps match the form request from
 * OkHttpRequestFactory.newPostFormRequest, with a log line added. Each method first offers its
 * call to the static trampoline, which can supply the result instead.
 */
package com.norvarel.framework.http.napi.ok;

import android.util.Log;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.builder.OkHttpRequestBuilder;
import com.norvarel.framework.http.okhttp.builder.PostFormBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OkPostFormRequest extends BaseOkHttpRequest {
    // Hot-patch hook; when set, it may replace the method bodies below.
    public static MethodTrampoline sMethodTrampoline;
    final OkHttpRequestFactory outer;

    OkPostFormRequest(OkHttpRequestFactory outer, Method method, String url, Map header, Configure configure, List params, String content) {
        super(method, url, header, configure, params, content);
        this.outer = outer;
    }

    @Override
    public OkHttpRequestBuilder requestBuilder() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4715, this, new Object[0],
                    OkHttpRequestBuilder.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (OkHttpRequestBuilder) patched.result;
            }
        }
        List<NameValueUtils.NameValuePair> outParams = params();
        // Logged before null replacement and merging, so this may print null and never shows the
        // basic parameters.
        Log.i("OkRequest", "createPostOpt outParams:" + outParams);

        // An empty list stands in for null so sorting and the loop below can run.
        if (outParams == null) {
            outParams = new ArrayList<>();
        }
        if (configure != null) {
            List basic = configure.basicParams();
            outParams = IoUtils2.mergeParams(outParams, basic);
        }

        // Sorting sets the order of the fields and of the signed string by NameValuePair's
        // comparison, not by the caller's order.
        Collections.sort(outParams);
        PostFormBuilder builder = OkHttpUtils.post();
        StringBuilder appendParams = new StringBuilder();
        for (NameValueUtils.NameValuePair p : outParams) {
            final String n = p.getName();
            // "files:<key>" entries upload the file at the given path and are not signed
            if (n.startsWith("files:")) {
                // Dropping the six-character prefix turns "files:photo" into a part named "photo"
                // whose value is the file path; a missing file is skipped silently.
                final String key = n.substring(6);
                File file = new File(p.getValue());
                if (file.exists()) {
                    builder.addFile(key, file.getName(), file);
                }
            } else {
                builder.addParams(p.getName(), p.getValue());
                // Only plain pairs feed the signed string; pairs a=1 and b=2 give "a=1&b=2&".
                appendParams.append(p.getName()).append("=").append(p.getValue()).append("&");
            }
        }


        if (configure != null && configure.needSign()) {
            // The last '&' is cut, so "a=1&b=2&" is signed as "a=1&b=2"; Math.max keeps the end
            // index from going below zero when no plain pair was added. The sign pair is added
            // after the loop, so it is not part of its own input.
            builder.addParams("sign", NativeUtils.getInnoSoInfo(appendParams.substring(0, Math.max(0, appendParams.length() - 1))));
        }
        return builder.headers(headers()).url(url());
    }

    @Override
    public String log() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4716, this, new Object[0], String.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (String) patched.result;
            }
        }
        // Logs the url field only, without parameters.
        return url;
    }
}
