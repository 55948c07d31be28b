/*
 * Exposes sign-in and member id calls to page scripts, and each method first offers the call to
 * the static trampoline before running its own body. signInH5 parses its params into a SignItem
 * and returns the base handler's response. getMemberId returns the bound WebBridgeApi's id string
 * directly, without a getResp wrapper.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.api.model.ApiRequest;

@JavascriptNameSpace
public class UserApi extends AbstractApiHandler {
    // 补丁入口，非空时可接管下面的方法
    public static MethodTrampoline sMethodTrampoline;

    /***
     * H5上触发的登录，目前只解析参数
     */
    @JavascriptApi
    public Object signInH5(Object params) {
        MethodTrampoline sMethodTrampoline = UserApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26784, this, new Object[]{params}, Object.class);
            if (result.handled && !result.proceed) {
                return result.value;
            }
        }
        ApiRequest.SignItem item = parseParams(params, ApiRequest.SignItem.class);
        return getResp();
    }

    /**
     * 获取memberId
     */
    @JavascriptApi
    public String getMemberId(Object params) {
        MethodTrampoline sMethodTrampoline = UserApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26785, this, new Object[]{params}, String.class);
            if (result.handled && !result.proceed) {
                // The trampoline's value is cast to String, matching the String.class type passed
                // in the call.
                return (String) result.value;
            }
        }
        // The id is returned as is, unlike other bridge methods whose values go through
        // ApiResponse holders.
        return ServiceManager.getService(ViewBinder.class).bind(getBridge().host).getMemberId();
    }
}
