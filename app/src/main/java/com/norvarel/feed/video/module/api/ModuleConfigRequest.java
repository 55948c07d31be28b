/*
 * Defines one HTTP API request for module configuration. getUrl builds the endpoint from the
 * configured host, getObj turns the response text into a Gson JsonObject, and
 * isResponseNotApiFormat reports false. As in the collection classes, the static hook can override
 * each method, and MethodBeat brackets each one.
 */
package com.norvarel.feed.video.module.api;

import com.google.gson.JsonObject;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800012)
public class ModuleConfigRequest implements ApiRequestSpec {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getUrl() {
        MethodBeat.i(6891);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2657, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6891);
                return patched;
            }
        }
        // Appends a fixed path to FeedConfig.getHost(), so a host value H yields
        // H/api/module/config; the host is therefore expected without a trailing slash.
        String url = FeedConfig.getHost() + "/api/module/config";
        MethodBeat.o(6891);
        return url;
    }

    @Override
    public Object getObj(String jsonRet) {
        MethodBeat.i(6892);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2658, this, new Object[]{jsonRet}, Object.class);
            if (invoke.handled && !invoke.passThrough) {
                Object patched = invoke.result;
                MethodBeat.o(6892);
                return patched;
            }
        }
        // Parses the raw body into a generic Gson JsonObject rather than a typed model, leaving
        // field access to the caller.
        Object parsed = JSONUtils.toObject(jsonRet, JsonObject.class);
        MethodBeat.o(6892);
        return parsed;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6893);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2659, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6893);
                return booleanValue;
            }
        }
        // Without a hook, the answer is always false.
        MethodBeat.o(6893);
        return false;
    }
}
