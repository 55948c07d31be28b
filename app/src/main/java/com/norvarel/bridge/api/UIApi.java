/*
 * Exposes window and navigation actions to web pages through the H5 bridge from BridgeServices.
 * Each JavaScript-callable method first lets the shared static MethodTrampoline take the call
 * over. It then fetches the IH5Bridge and current HybridContext, converts the param text with
 * JSONUtils into an ApiRequest type where one is needed, and forwards to the matching bridge
 * method. The simple actions complete the CompletionHandler at once with the default response.
 * openNativePage and openHostWebview instead answer from a ResultCallback, which maps the returned
 * error code and message into the response.
 */
package com.norvarel.bridge.api;

import android.graphics.Color;
import android.util.Log;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.apimodel.ResponseItem;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class UIApi extends AbstractApiHandler {
    /**
     * Shared by all seven API methods here, each passing its own id to invoke; the anonymous
     * callbacks below carry separate static hooks of their own.
     */
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void openWebView(Object param, final CompletionHandler handler) {
        MethodBeat.i(5215);
        // a hot patch may take over this call
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 968, this, new Object[]{param, handler}, Void.TYPE);
            // An intercepted call that is not passThrough returns before the bridge is touched,
            // closing the MethodBeat pair first; a passThrough result falls through to the normal
            // body.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5215);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        if (h5Bridge != null) {
            // A null param gives null options, which are still passed on to openWebView.
            ApiRequest.WebViewOptions options = param == null ? null : JSONUtils.fromJson(param.toString(), ApiRequest.WebViewOptions.class);
            Log.d("WebViewOptions", options==null?"options参数为空":options.toString());
            h5Bridge.openWebView(hybridContext, options);
        }
        // Completes with the default response once openWebView returns, and also when no bridge is
        // registered.
        handler.complete(getResp());
        MethodBeat.o(5215);
    }

    @JavascriptApi
    public void closeWebView(Object param, CompletionHandler handler) {
        MethodBeat.i(5216);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 969, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5216);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        // The param is not read; only the HybridContext is passed to the bridge.
        if (h5Bridge != null) {
            h5Bridge.closeWebView(hybridContext);
        }
        handler.complete(getResp());
        MethodBeat.o(5216);
    }

    @JavascriptApi
    public void showNavigationBar(Object param, CompletionHandler handler) {
        MethodBeat.i(5217);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 970, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5217);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        if (h5Bridge != null) {
            // Show and hide take nothing beyond the context, and both complete with the default
            // response even when no bridge exists.
            h5Bridge.showNavigationBar(hybridContext);
        }
        handler.complete(getResp());
        MethodBeat.o(5217);
    }

    @JavascriptApi
    public void hideNavigationBar(Object param, CompletionHandler handler) {
        MethodBeat.i(5218);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 971, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5218);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        if (h5Bridge != null) {
            h5Bridge.hideNavigationBar(hybridContext);
        }
        handler.complete(getResp());
        MethodBeat.o(5218);
    }

    @JavascriptApi
    public void setNavigationBarColor(Object param, CompletionHandler handler) {
        MethodBeat.i(5219);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 972, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5219);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        // Without a param nothing is changed, but the handler is still completed below.
        if (param != null) {
            ApiRequest.NavigationBarColor navigationBarColor = JSONUtils.fromJson(param.toString(), ApiRequest.NavigationBarColor.class);
            if (h5Bridge != null) {
                // Both colors must be strings Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB"; the first argument is the foreground color, the second the
                // background.
                h5Bridge.setNavigationBarColor(hybridContext,
                        Color.parseColor(navigationBarColor.foreColor),
                        Color.parseColor(navigationBarColor.backgroundColor));
            }
        }
        handler.complete(getResp());
        MethodBeat.o(5219);
    }


    @JavascriptApi
    public void openNativePage(Object param, final CompletionHandler handler) {
        MethodBeat.i(5220);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 973, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5220);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        // Completes at once with the default response when there is nothing to forward; otherwise
        // the reply comes only from the callback below.
        if (param == null || h5Bridge == null) {
            handler.complete(getResp());
        }
        if (param != null) {
            ApiRequest.OpenNativePageItem openNativePageItem = JSONUtils.fromJson(param.toString(), ApiRequest.OpenNativePageItem.class);
            if (h5Bridge != null) {
                h5Bridge.openNativePage(hybridContext, openNativePageItem, new ResultCallback<ApiResponse.OpenNativePageInfo>() {
                    // Static hook of this anonymous callback, separate from
                    // UIApi.sMethodTrampoline, consulted each time action runs.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void action(ApiResponse.OpenNativePageInfo openNativePageInfo) {
                        MethodBeat.i(5226);
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 975, this, new Object[]{openNativePageInfo}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(5226);
                                return;
                            }
                        }
                        // A non-null errorInfo with errorCode 0 counts as success: errorCode 0
                        // takes the else branch and the info is returned with its errorInfo still
                        // attached, while errorCode 3 returns code 3, its message and the info
                        // without errorInfo.
                        if (openNativePageInfo.errorInfo != null && openNativePageInfo.errorInfo.errorCode != 0) {
                            int errorCode = openNativePageInfo.errorInfo.errorCode;
                            String errorMsg = openNativePageInfo.errorInfo.errorMsg;
                            // Cleared so the error travels only in getResp's code and message
                            // arguments, not also inside the returned info.
                            openNativePageInfo.errorInfo = null;
                            handler.complete(getResp(errorCode, errorMsg, openNativePageInfo));
                        } else {
                            ResponseItem resp = getResp(openNativePageInfo);
                            handler.complete(resp);

                        }
                        MethodBeat.o(5226);
                    }
                });
            }

        }
        // The method can return before the handler is completed; completion then rests on the
        // bridge invoking the callback.
        MethodBeat.o(5220);
    }


    /**
     * Same flow as openNativePage, but the param is read as OpenHostWebViewItem and sent to
     * openHostWebview; the callback receives the same OpenNativePageInfo type.
     */
    @JavascriptApi
    public void openHostWebview(Object param, final CompletionHandler handler) {
        MethodBeat.i(5221);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 974, this, new Object[]{param, handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(5221);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        // As in openNativePage, a null param or a missing bridge completes here and no callback is
        // registered.
        if (param == null || h5Bridge == null) {
            handler.complete(getResp());
        }
        if (param != null) {
            ApiRequest.OpenHostWebViewItem openHostWebViewItem = JSONUtils.fromJson(param.toString(), ApiRequest.OpenHostWebViewItem.class);
            if (h5Bridge != null) {
                h5Bridge.openHostWebview(hybridContext, openHostWebViewItem, new ResultCallback<ApiResponse.OpenNativePageInfo>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void action(ApiResponse.OpenNativePageInfo openNativePageInfo) {
                        MethodBeat.i(5228);
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 976, this, new Object[]{openNativePageInfo}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                MethodBeat.o(5228);
                                return;
                            }
                        }
                        // Error mapping matches openNativePage: a nonzero errorCode becomes the
                        // response code and message with errorInfo removed, and anything else
                        // returns the info as it came.
                        if (openNativePageInfo.errorInfo != null && openNativePageInfo.errorInfo.errorCode != 0) {
                            int errorCode = openNativePageInfo.errorInfo.errorCode;
                            String errorMsg = openNativePageInfo.errorInfo.errorMsg;
                            openNativePageInfo.errorInfo = null;
                            handler.complete(getResp(errorCode, errorMsg, openNativePageInfo));
                        } else {
                            ResponseItem resp = getResp(openNativePageInfo);
                            handler.complete(resp);
                        }
                        MethodBeat.o(5228);

                    }
                });
            }

        }
        // Like openNativePage, completion after a successful hand-off depends only on the bridge
        // calling action.
        MethodBeat.o(5221);
    }
}
