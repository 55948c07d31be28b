/*
 * Fits any ApiRequestSpec into the envelope handling of BaseResponseParser. The wrapped spec
 * supplies the URL and does the final parsing, and the envelope is stripped first unless the spec
 * reports that its responses are not in that format. The spec also steers the base rejection
 * rules: isLogin and isSuccessCode defer to it when it implements LoginStateChecker or
 * ErrorCodeChecker, and the base getObj calls these overrides. Each method is timed with paired
 * MethodBeat marks and can be replaced through this class's own static trampoline, separate from
 * the base class's field.
 */
package com.norvarel.http;

import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DelegatingResponseParser extends BaseResponseParser {
    public static MethodTrampoline sMethodTrampoline;

    private ApiRequestSpec delegate;

    /**
     * The spec must be non-null, since getUrl, getObj and isResponseNotApiFormat call it without a
     * check.
     */
    public DelegatingResponseParser(ApiRequestSpec spec) {
        this.delegate = spec;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(7745);
        // a loaded hot patch may take over each method of this class
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7127, this, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String url = (String) patched.result;
                MethodBeat.o(7745);
                return url;
            }
        }
        String url = delegate.getUrl();
        MethodBeat.o(7745);
        return url;
    }

    @Override
    public Object getObj(String s) {
        MethodBeat.i(7746);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7128, this, new Object[]{s}, Object.class);
            if (patched.handled && !patched.callOriginal) {
                Object result = patched.result;
                MethodBeat.o(7746);
                return result;
            }
        }
        Object result;
        // For API-format responses, super.getObj returns the data string or null, and that null is
        // still handed to the delegate's getObj. Otherwise the raw body goes straight to the
        // delegate.
        if (!isResponseNotApiFormat()) {
            result = super.getObj(s);
        } else {
            result = s;
        }

        result = delegate.getObj((String) result);
        MethodBeat.o(7746);
        return result;
    }

    @Override
    public boolean isLogin() {
        MethodBeat.i(7747);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7129, this, new Object[0], boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isLogin = (Boolean) patched.result;
                MethodBeat.o(7747);
                return isLogin;
            }
        }
        // A delegate that does not implement LoginStateChecker gets the base answer, false, so the
        // base success-code check applies.
        if (delegate instanceof LoginStateChecker) {
            boolean isLogin = ((LoginStateChecker) delegate).isLogin();
            MethodBeat.o(7747);
            return isLogin;
        }
        boolean isLogin = super.isLogin();
        MethodBeat.o(7747);
        return isLogin;
    }

    @Override
    public boolean isSuccessCode(int code) {
        MethodBeat.i(7748);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7130, this, new Object[]{code}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isSuccessCode = (Boolean) patched.result;
                MethodBeat.o(7748);
                return isSuccessCode;
            }
        }
        // Example: if the delegate is not an ErrorCodeChecker, only codes 0 and -126 count as
        // success, as decided in the base class.
        if (delegate instanceof ErrorCodeChecker) {
            boolean isSuccessCode = ((ErrorCodeChecker) delegate).isSuccessCode(code);
            MethodBeat.o(7748);
            return isSuccessCode;
        }
        boolean isSuccessCode = super.isSuccessCode(code);
        MethodBeat.o(7748);
        return isSuccessCode;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(7749);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7131, this, new Object[0], boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isResNotApiFormat = (Boolean) patched.result;
                MethodBeat.o(7749);
                return isResNotApiFormat;
            }
        }
        boolean isResNotApiFormat = delegate.isResponseNotApiFormat();
        MethodBeat.o(7749);
        return isResNotApiFormat;
    }
}
