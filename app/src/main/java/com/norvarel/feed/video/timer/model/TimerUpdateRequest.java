/*
 * Describes the timer update API call to the request framework. The HttpAnnotation gives it
 * request code 800005. getUrl supplies the address, getObj hands the response body to
 * JSONUtils.fromJson with TimerMoreDataBean as the target type, and isSuccessCode decides which
 * server codes count as success. Each method first defers to sMethodTrampoline when its result is
 * intercepted without passThrough, and MethodBeat.i and MethodBeat.o bracket every return.
 */
package com.norvarel.feed.video.timer.model;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.http.ErrorCodeChecker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800005)
public class TimerUpdateRequest implements ApiRequestSpec, ErrorCodeChecker {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getUrl() {
        MethodBeat.i(7038);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2831, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(7038);
                return patched;
            }
        }
        String url = FeedConfig.getUserId() + "/api/timer/update";
        MethodBeat.o(7038);
        return url;
    }

    @Override
    public Object getObj(String json) {
        MethodBeat.i(7039);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2832, this, new Object[]{json}, Object.class);
            if (invoke.intercepted && !invoke.passThrough) {
                Object patched = invoke.result;
                MethodBeat.o(7039);
                return patched;
            }
        }
        // TimerMoreDataBean.class is the target type, and that class's SerializedName keys name
        // the JSON fields it expects; the result is returned as a plain Object.
        Object parsed = JSONUtils.fromJson(json, TimerMoreDataBean.class);
        MethodBeat.o(7039);
        return parsed;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(7040);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2833, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(7040);
                return booleanValue;
            }
        }
        // Unpatched, the response is never flagged as falling outside the API format.
        MethodBeat.o(7040);
        return false;
    }

    @Override // com.norvarel.http.ErrorCodeChecker
    public boolean isSuccessCode(int i) {
        MethodBeat.i(7041);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2834, this, new Object[]{new Integer(i)}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(7041);
                return booleanValue;
            }
        }
        // Exactly two codes pass: isSuccessCode(0) and isSuccessCode(13) are true, while
        // isSuccessCode(1) is false.
        if (i == 13 || i == 0) {
            MethodBeat.o(7041);
            return true;
        }
        MethodBeat.o(7041);
        return false;
    }
}
