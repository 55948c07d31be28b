/*
 * Exposes popup, floating ball, header and praise guide actions to page scripts through the bridge
 * namespace. Each method returns nothing and gives the static trampoline the first chance to take
 * the call. If the call is not taken over, the method parses or passes its params and calls the
 * matching method on the WebBridgeApi that ViewBinder binds to the bridge's host. The trampoline
 * is shared by all instances and is read once per call into a local.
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
public class UIApi extends AbstractApiHandler {
    // 补丁入口，非空时可接管下面的方法
    public static MethodTrampoline sMethodTrampoline;

    /***
     * 显示Pop html
     */
    @JavascriptApi
    public void showPopup(Object params) {
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // void.class is passed as the expected type, so a taken-over call only returns and any
            // value in the result is ignored.
            TrampolineResult result = sMethodTrampoline.invoke(1, 26778, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The parsed H5Popup supplies both arguments: the call passes html first and size second,
        // the reverse of their order in the model.
        ApiRequest.H5Popup item = parseParams(params, ApiRequest.H5Popup.class);
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).showPopup(item.html, item.size);
    }

    /***
     * 隐藏Pop html
     */
    @JavascriptApi
    public void hidePopup(Object params) {
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26779, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // hidePopup needs no input, so params are used only for the trampoline call.
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).hidePopup();
    }

    /**
     * 刷新浮球
     */
    @JavascriptApi
    public void refreshBalloon(Object data) {
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The raw data object goes to refreshBalloon unchanged, with no parsing into a model.
            TrampolineResult result = sMethodTrampoline.invoke(1, 26780, this, new Object[]{data}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).refreshBalloon(data);
    }

    /**
     * 设置header显示标志
     */
    @JavascriptApi
    public void scrollShowTitle(Object params) {
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26781, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // flag stays a String here, and its text is passed straight to scrollShowTitle.
        ApiRequest.FlagParams item = parseParams(params, ApiRequest.FlagParams.class);
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).scrollShowTitle(item.flag);
    }

    @JavascriptApi
    public void sendTopHeight(Object params){
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26782, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // NewsHeight.height is an int, so only that number reaches sendTopHeight.
        ApiRequest.NewsHeight newsHeight = parseParams(params, ApiRequest.NewsHeight.class);
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).sendTopHeight(newsHeight.height);
    }

    /**
     * 展示点赞引导
     */
    @JavascriptApi
    public void showDetailPraiseGuide(Object params) {
        MethodTrampoline sMethodTrampoline = UIApi.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26783, this, new Object[]{params}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The params are not read here, because showDetailPraiseGuide takes no arguments.
        ServiceManager.getService(ViewBinder.class).bind(getBridge().host).showDetailPraiseGuide();
    }

}
