/*
 * Describes the collection list request to the HTTP layer: getUrl appends the list path to the
 * value from FeedConfig.getUserId(), getObj parses the response JSON into CollectionData, and
 * isResponseNotApiFormat answers false. Each method first asks the static trampoline, and when
 * that intercepts without pass-through its result is returned instead of the body's. MethodBeat.i
 * and MethodBeat.o bracket every exit with the same number.
 */
package com.norvarel.feed.video.mutilCollection.api;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * feed 流合集列表接口
 */
@HttpAnnotation(requestCode = CollectionListApi.RID)
public class CollectionListApi implements ApiRequestSpec {
    /**
     * Null unless assigned from outside; each method passes its own id (2736, 2737 or 2738) with
     * its arguments and expected return type to invoke.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * This id links the annotation on this spec, the repository's request and cancel calls, and
     * the id check in onResponse, so all of them change together.
     */
    public static final int RID = 800009;

    @Override
    public String getUrl() {
        MethodBeat.i(6945);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2736, this, new Object[0], String.class);
            if (result.intercepted && !result.passThrough) {
                String patched = (String) result.result;
                MethodBeat.o(6945);
                return patched;
            }
        }
        // No separator is added, so the value from getUserId is used as-is as the prefix in front
        // of the path's leading slash.
        String url = FeedConfig.getUserId() + "/api/collection/list";
        MethodBeat.o(6945);
        return url;
    }

    @Override
    public Object getObj(String json) {
        MethodBeat.i(6946);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2737, this, new Object[]{json}, Object.class);
            if (result.intercepted && !result.passThrough) {
                Object patched = result.result;
                MethodBeat.o(6946);
                return patched;
            }
        }
        // The repository's handleResult casts its response object to CollectionData, so a change
        // of type here needs a matching change there.
        Object data = JSONUtils.toObj(json, CollectionData.class);
        MethodBeat.o(6946);
        return data;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6947);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2738, this, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                boolean patched = (Boolean) result.result;
                MethodBeat.o(6947);
                return patched;
            }
        }
        MethodBeat.o(6947);
        return false;
    }
}
