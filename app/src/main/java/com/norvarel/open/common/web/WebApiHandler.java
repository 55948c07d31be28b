/*
 * Answers page-side calls that reach native features: reward ads, status bar color, back
 * interception, sharing, in-app notifications, the RedRainController tab state, the market review
 * page and URL navigation. Each @JavascriptApi method receives the page's parameters as an Object,
 * parses them with JSONUtils or JSONObject, and acts through the HybridContext from
 * getHybridContext or a service from ServiceManager. Only mainRedRainTabState answers through the
 * CompletionHandler; openRewardAd reports back by calling the page handler callRewardAdComplete on
 * the web view. Each method and anonymous callback first offers the call to its own class's static
 * sMethodTrampoline hook, which can end it early.
 */
package com.norvarel.open.common.web;

import android.text.TextUtils;
import android.util.Log;

import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.commoninterface.IWebView;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.common.model.JsAdModel;
import com.norvarel.open.common.model.RedRainTabModel;
import com.norvarel.open.common.provider.GotoBridge;
import com.norvarel.open.common.share.ShareModel;
import com.norvarel.open.common.share.ShareService;
import com.norvarel.open.common.spi.RedRainController;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.spi.notification.MessageDisplayer;
import com.norvarel.open.common.spi.notification.MessageModel;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.MarketTools;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApiHandler extends AbstractApiHandler {
    /**
     * This hook serves the outer class only. Each anonymous class below declares its own static
     * field of the same name, so setting one does not affect the others.
     */
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void openRewardAd(Object object, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10082, this, new Object[]{object, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        final HybridContext hybridContext = getHybridContext();
        // Parsed from toString, so the page may pass either a JSON string or an object whose
        // toString is JSON.
        String unionAdStr = object.toString();
        final JsAdModel adModel = JSONUtils.fromJson(unionAdStr, JsAdModel.class);
        // A missing model or an empty adSlotId is logged and dropped, and the page gets no reply.
        if (adModel == null || TextUtils.isEmpty(adModel.adSlotId)) {
            Log.i("xxq", "激励视频参数错误: " + unionAdStr + " jsAdModel == null  " + (adModel == null));
            return;
        }

        // In the dev environment with skipPlay "1", the page is told at once that the ad
        // completed, and no ad is shown.
        if (EnvUtils.isDevEnv() && TextUtils.equals(adModel.skipPlay, "1")) {
            if (hybridContext.getWebView() != null && hybridContext.getWebView() instanceof IWebView) {
                ((IWebView) hybridContext.getWebView()).callHandler("callRewardAdComplete", new String[]{adModel.from});
            }
            return;
        }

        // Only onAdVisibilityChanged does anything; the other callbacks just run their hook check.
        AdActionCallback adActionCallback = new AdActionCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAdVisibilityChanged(boolean visible) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10095, this, new Object[]{new Boolean(visible)}, void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
                // The page gets callRewardAdComplete with adModel.from as soon as the ad becomes
                // visible, not from onAdRewarded. A visibility of false sends nothing.
                if (visible && hybridContext.getWebView() != null && hybridContext.getWebView() instanceof IWebView) {
                    ((IWebView) hybridContext.getWebView()).callHandler("callRewardAdComplete", new String[]{adModel.from});
                }
            }

            @Override
            public void onAdLoaded() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10092, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdError(int errorCode, String errMsg) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10091, this, new Object[]{new Integer(errorCode), errMsg}, void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClicked() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10093, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClosed() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10094, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdRewarded() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10096, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdSkipped() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10097, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
            }
        };
        // The ad is shown in the HybridContext's context, and its outcome reaches the page only
        // through the callback above.
        ServiceManager.getService(AdService.class).showAd(hybridContext.getContext(), adModel.adSlotId, adModel.from, adActionCallback);
    }

    @JavascriptApi
    public void setTaskTopColor(Object content, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10083, this, new Object[]{content, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        String paramsStr = content.toString();
        HybridContext hybridContext = getHybridContext();
        // Invalid JSON or a failed getString throws JSONException, which is printed; the call then
        // ends with no effect.
        try {
            JSONObject paramsObject = new JSONObject(content.toString());
            //设置状态栏颜色
            if (paramsObject.has("topColor")) {
                paramsObject = new JSONObject(paramsStr);
                String statuColor = paramsObject.getString("topColor");
                // The color goes to the web view only if it implements StatusBarHost. An empty
                // topColor, or any other web view type, does nothing.
                if (!TextUtils.isEmpty(statuColor) && hybridContext.getWebView() instanceof StatusBarHost) {
                    ((StatusBarHost) hybridContext.getWebView()).setStatusColor(statuColor);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptApi
    public void setInterceptBack(Object content, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10084, this, new Object[]{content, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        String paramsStr = content.toString();
        HybridContext hybridContext = getHybridContext();
        try {
            JSONObject paramsObject = new JSONObject(content.toString());
            if (paramsObject.has("interceptBack")) {
                paramsObject = new JSONObject(paramsStr);
                // getBoolean accepts a boolean or the strings true and false; any other value
                // throws JSONException, which is caught below.
                boolean interceptBack = paramsObject.getBoolean("interceptBack");
                // Unlike the color, the back flag goes to the activity, and only if the activity
                // implements StatusBarHost.
                if (hybridContext.getActivity() instanceof StatusBarHost) {
                    ((StatusBarHost) hybridContext.getActivity()).setInterceptBack(interceptBack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptApi
    public void shareToWx(Object param, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10085, this, new Object[]{param, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        HybridContext hybridContext = getHybridContext();
        // The parsed model and the context go to ShareService, and the handler is not completed.
        ShareModel model = JSONUtils.fromJson(String.valueOf(param), ShareModel.class, false);
        ServiceManager.getService(ShareService.class).share(hybridContext.getContext(), model);
    }

    @JavascriptApi
    public void showNotificationInApp(Object param, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10086, this, new Object[]{param, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        final HybridContext hybridContext = getHybridContext();
        final MessageModel model = JSONUtils.fromJson(String.valueOf(param), MessageModel.class, false);
        // Skipped without a reply when parsing gives null or there is no activity to show the
        // message on.
        if (model == null || hybridContext.getActivity() == null) {
            return;
        }
        // Runs on the activity's UI thread; the activity is read again from the HybridContext when
        // the Runnable runs.
        hybridContext.getActivity().runOnUiThread(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 10090, this, new Object[0], void.class);
                    if (result.intercepted && !result.proceed) {
                        return;
                    }
                }
                MessageDisplayer service = ServiceManager.getService(MessageDisplayer.class);
                service.showMessage(hybridContext.getActivity(), model);
            }
        });
    }

    @JavascriptApi
    public void mainRedRainTabState(Object content, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10087, this, new Object[]{content, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        // isShowing is read before setEnabled(false), so isFromVideo reflects the state before
        // this call disables the controller: 1 if it was showing, otherwise 0.
        RedRainTabModel redRainTabModel = ServiceManager.getService(RedRainController.class).getTabModel();
        redRainTabModel.isFromVideo = ServiceManager.getService(RedRainController.class).isShowing() ? 1 : 0;
        ServiceManager.getService(RedRainController.class).setEnabled(false);
        // The model, wrapped by getResp, is sent back to the page through the handler.
        handler.complete(getResp(redRainTabModel));
    }

    @JavascriptApi
    public void gotoPraise(Object content, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10088, this, new Object[]{content, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        final HybridContext hybridContext = getHybridContext();
        // Without a HybridContext nothing happens. Otherwise the market review page is opened from
        // a Runnable posted through ThreadHelper.
        if (hybridContext != null) {
            ThreadHelper.post(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 10098, this, new Object[0], void.class);
                        if (result.intercepted && !result.proceed) {
                            return;
                        }
                    }
                    MarketTools.goToMarketForReview(hybridContext.getContext());
                }
            });
        }
    }

    @JavascriptApi
    public void jumpToInciteAD(Object content, CompletionHandler handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10089, this, new Object[]{content, handler}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        try {
            // Only an actual JSONObject is handled; a string argument, which the other methods
            // would parse, is ignored here.
            if (content instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) content;
                // optString does not throw when url is absent, so GotoBridge is called either way.
                String url = jsonObject.optString("url");
                HybridContext hybridContext = getHybridContext();
                // Any exception from here is caught and dropped, and the page gets no reply.
                if (hybridContext != null && hybridContext.getActivity() != null) {
                    new GotoBridge(hybridContext.getActivity()).handleUrl(url);
                }
            }
        } catch (Exception e) {
        }
    }
}
