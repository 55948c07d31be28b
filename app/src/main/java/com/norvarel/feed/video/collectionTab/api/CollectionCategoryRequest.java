/*
 * Describes the HTTP request with code 800008 that fetches collection categories. getUrl builds
 * the address, getObj parses the response text into a CollectionData, and isResponseNotApiFormat
 * reports false. CollectionListRepository passes the same code 800008 to HttpUtils.request and
 * HttpUtils.cancel and filters on it in onResponse, so these values must stay equal. Each method
 * first offers the call to the static sMethodTrampoline and returns its value only when the result
 * is handled and runOriginal is false. Otherwise the local code runs. MethodBeat.i and
 * MethodBeat.o bracket every return path with the same number.
 */
package com.norvarel.feed.video.collectionTab.api;

import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800008)
public class CollectionCategoryRequest implements ApiRequestSpec {
    /**
     * Static hook shared by all instances; while it is null, every method below runs its own code.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    @Override
    public String getUrl() {
        MethodBeat.i(5956);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1669, this, new Object[0], String.class);
            if (result.handled && !result.runOriginal) {
                String value = (String) result.value;
                MethodBeat.o(5956);
                return value;
            }
        }
        String url = FeedConfig.getUserId() + "/api/collection/category";
        MethodBeat.o(5956);
        return url;
    }

    @Override
    public Object getObj(String response) {
        MethodBeat.i(5957);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1670, this, new Object[] {response}, Object.class);
            if (result.handled && !result.runOriginal) {
                Object value = result.value;
                MethodBeat.o(5957);
                return value;
            }
        }
        Object data = JSONUtils.toObj(response, CollectionData.class);
        MethodBeat.o(5957);
        return data;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(5958);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1671, this, new Object[0], boolean.class);
            if (result.handled && !result.runOriginal) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(5958);
                return value;
            }
        }
        MethodBeat.o(5958);
        return false;
    }
}
