/*
 * Bridges media calls from the page to the WebBridgeApi that ViewBinder binds to the bridge's
 * context. Every method first hands its arguments to the shared static trampoline and returns
 * early when a patch fully handles the call. Past that guard, five methods forward
 * data.toString(), openRecommend forwards data as is, two parse data into request models first,
 * and tjcsLiveInfo has nothing after the guard. Each method passes its own fixed number to the
 * trampoline, distinct from the others in the class.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;

@JavascriptNameSpace
public class MediaApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void tjcsLiveInfo(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26751, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // do nothing
    }

    /**
     * Returns a response built by getResp from a LikeResult; the like state is true only when the
     * bound bridge's displayLike returns exactly 1, so 0, 2 or -1 all read as not liked.
     */
    @JavascriptApi
    public Object displayLike(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            // Object.class matches this method's return type, and a handled patch result is
            // returned as is, without the parsing and getResp wrapping the normal path applies.
            TrampolineResult patchResult = trampoline.invoke(1, 26750, this, new Object[]{data}, Object.class);
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        // Only the key field of the parsed LikeItem is used, and parseParams is expected to return
        // a non-null item.
        ApiRequest.LikeItem request = parseParams(data, ApiRequest.LikeItem.class);
        boolean isLike = ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).displayLike(request.key) == 1;
        return getResp(new ApiResponse.LikeResult(isLike));
    }

    @JavascriptApi
    public void openviewFromRecommend(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26752, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // The seven RecommendItem fields are passed in this order; isFollow alone goes through
        // ConvertUtils.parseInt, so the bridge receives it as an int while the others pass as
        // parsed.
        ApiRequest.RecommendItem request = parseParams(data, ApiRequest.RecommendItem.class);
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).openviewFromRecommend(
                request.contentId, request.contentType, request.url, request.isH5, request.videoType,
                request.videoValue, ConvertUtils.parseInt(request.isFollow));
    }

    @JavascriptApi
    public void openRecommend(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26753, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Unlike its neighbours, openRecommend receives data untouched rather than its toString
        // form, so the bridge sees whatever object the caller passed.
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).openRecommend(data);
    }

    @JavascriptApi
    public void sendVideoInfo(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26754, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Here and in the four methods below, data must be non-null, since each forwards
        // data.toString() to the bridge.
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).sendVideoInfo(data.toString());
    }

    @JavascriptApi
    public void preloadRecommendVideo(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26755, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).preloadRecommendVideo(data.toString());
    }

    @JavascriptApi
    public void changePlayVideo(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26756, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).changePlayVideo(data.toString());
    }

    @JavascriptApi
    public void openCollectionList(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26757, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).openCollectionList(data.toString());
    }

    @JavascriptApi
    public void sendNextVideo(Object data) {
        MethodTrampoline trampoline = MediaApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26758, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).sendNextVideo(data.toString());
    }
}
