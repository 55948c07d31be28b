/*
 * Exposes tracking and trace calls to page scripts through the bridge namespace. Each annotated
 * method first offers the call to the static trampoline. If the trampoline does not take it over,
 * the method forwards the raw or parsed parameters to the WebBridgeApi that ViewBinder binds to
 * the bridge's host. Most methods return the base handler's getResp() result, while getLinkTraceId
 * and isCommunityPullNewVersion first wrap a value from the bound API in an ApiResponse holder.
 * The trampoline field is shared by every instance and is read once per call.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.WebBridgeApi;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;

@JavascriptNameSpace
public class TrackerApi extends AbstractApiHandler {
    // 补丁入口，非空时可接管下面的方法
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 上报数据
     */
    @JavascriptApi
    public Object report(Object params) {
        // The static field is copied into a local so the null check and the invoke call see the
        // same instance, even if the field is reassigned in between.
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The call passes a fixed id, this instance, the arguments in an array and the
            // expected return type; each method in this class uses its own id.
            TrampolineResult result = sMethodTrampoline.invoke(1, 26770, this, new Object[]{params}, Object.class);
            // Only a result that is both handled and not marked to proceed replaces the body; a
            // handled result with proceed set, or an unhandled one, falls through to the normal
            // path.
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        // Unlike the other forwarding methods, report converts the raw params into a ReportItem
        // before handing it to reportNew.
        ApiRequest.ReportItem item = parseParams(params, ApiRequest.ReportItem.class);
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).reportNew(item);
        return getResp();
    }

    /**
     * 用于上报H5日志记录
     */
    @JavascriptApi
    public Object logReport(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26772, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).logReport(params);
        return getResp();
    }

    @JavascriptApi
    public void sendReadBehavior(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Here the expected type is void.class, so a taken-over call simply returns, since
            // there is no value to hand back.
            TrampolineResult result = sMethodTrampoline.invoke(1, 26771, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // 不做处理
    }

    @JavascriptApi
    public Object linkReport(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26773, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).linkReport(params);
        return getResp();
    }

    @JavascriptApi
    public Object getLinkTraceId(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26774, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        // The bound API is kept in a local because its return value, not just a side effect, is
        // needed to build the response.
        WebBridgeApi api = ServiceManager.getService(ViewBinder.class).bind(getBridge().host);
        // The trace id string is wrapped in StringResult so it goes out through getResp in that
        // holder's value field.
        return getResp(new ApiResponse.StringResult(api.getLinkTraceId()));
    }

    @JavascriptApi
    public Object registerTraceNodes(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26775, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).registerTraceNodes(params);
        return getResp();
    }

    @JavascriptApi
    public Object linkSyncStatus(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26776, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).linkSyncStatus(params);
        return getResp();
    }

    @JavascriptApi
    public Object isCommunityPullNewVersion(Object params) {
        MethodTrampoline sMethodTrampoline = TrackerApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26777, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        WebBridgeApi api = ServiceManager.getService(ViewBinder.class).bind(getBridge().host);
        // The boolean answer is wrapped in BooleanResult, following the same pattern as
        // getLinkTraceId.
        return getResp(new ApiResponse.BooleanResult(api.isCommunityPullNewVersion()));
    }
}
