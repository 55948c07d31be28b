/*
 * Adapts an ApiRequestSpec to the JsonResponseHandler type, forwarding the URL, format flag and
 * body parsing to the wrapped spec. Each method first offers its call to the static trampoline
 * when one is set, and returns the trampoline's value if it intercepts without asking for the
 * original. Only isSilent can answer without the spec, which happens when the spec is not also a
 * ResponseHandler.
 */
package com.norvarel.qukan.http;

import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.http.response.ResponseHandler;

public class DelegatingResponse extends JsonResponseHandler {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once in the constructor and dereferenced without a null check, so it must be non-null.
     */
    private ApiRequestSpec delegate;

    public DelegatingResponse(ApiRequestSpec apiRequestSpec) {
        this.delegate = apiRequestSpec;
    }

    @Override
    public String getUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21933, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.value;
            }
        }

        return this.delegate.getUrl();
    }

    @Override
    public Object getObj(String data) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21934, this, new Object[]{data}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return trampolineResult.value;
            }
        }

        String src = data;
        // A spec that reports a non-API body gets the raw data; otherwise the superclass's getObj
        // result, cast to String, is what the spec parses.
        if (!isResponseNotApiFormat()) {
            src = (String) super.getObj(data);
        }
        return this.delegate.getObj(src);
    }

    @Override
    public boolean isSilent() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21935, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        return this.delegate instanceof ResponseHandler ? ((ResponseHandler) this.delegate).isSilent() : super.isSilent();
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21936, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        return this.delegate.isResponseNotApiFormat();
    }
}
