/*
 * Exposes native features to web pages through a JavaScript bridge. Each @JavascriptApi method
 * takes the page's param and forwards it, with the hybrid context from the base handler, to the
 * IH5Bridge obtained from BridgeServices. It then replies through the CompletionHandler, or by a
 * return value in downloadFile. Before doing its own work, each method offers the call to the
 * static patch hook and skips its body when the hook claims it. Asynchronous calls receive results
 * through anonymous ResultCallback classes, which turn bridge error info into response codes.
 */
package com.norvarel.bridge.api;

import android.text.TextUtils;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields; the base class AbstractApiHandler supplies getHybridContext and the
 * getResp overloads that build every reply here.
 */
public class BasicApi extends AbstractApiHandler {
    // Hook of the patch framework; when set, it may take over the calls below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Asks the bridge for system info in the current hybrid context and wraps whatever it returns
     * with getResp; param is not read.
     */
    @JavascriptApi
    public void getSystemInfo(Object param, CompletionHandler handler) {
        MethodBeat.i(5125);
        // The static hook is read into a local once, so the null check and the invoke call see the
        // same value even if the field is reassigned meanwhile.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 894, this, new Object[]{param, handler}, void.class);
            // The body is skipped only when the hook both handled the call and did not request
            // pass-through; a handled pass-through result lets the normal code run too.
            // MethodBeat.o is called before this return so the entry and exit trace marks with the
            // same number stay paired.
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5125);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        if (h5Bridge != null) {
            handler.complete(getResp(h5Bridge.getSystemInfo(getHybridContext())));
        }
        MethodBeat.o(5125);
    }

    /**
     * Same flow as getSystemInfo but for app info; the context is fetched before the bridge null
     * check.
     */
    @JavascriptApi
    public void getAppInfo(Object param, CompletionHandler handler) {
        MethodBeat.i(5126);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 895, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5126);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (h5Bridge != null) {
            handler.complete(getResp(h5Bridge.getAppInfo(context)));
        }
        MethodBeat.o(5126);
    }

    /**
     * Reports the bridge version wrapped in a JSON object rather than as a bare value.
     */
    @JavascriptApi
    public void getNativeBridgeVersion(Object param, CompletionHandler handler) {
        MethodBeat.i(5127);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 896, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5127);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (h5Bridge != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // For a version such as "2.1", the reply body is the text {"qapp_version":"2.1"},
                // passed to getResp as a string.
                jsonObject.put("qapp_version", h5Bridge.getNativeBridgeVersion(context));
                handler.complete(getResp(jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(5127);
    }

    /**
     * Asynchronous: this method returns as soon as the request is handed to the bridge, and the
     * handler is completed later inside the callback.
     */
    @JavascriptApi
    public void getCurrentPosition(Object param, CompletionHandler handler) {
        MethodBeat.i(5128);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 897, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5128);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        if (h5Bridge != null) {
            h5Bridge.getCurrentPosition(getHybridContext(), new ResultCallback<ApiResponse.PositionInfo>() {
                // Each anonymous callback declares its own static hook field, separate from
                // BasicApi.sMethodTrampoline, so the outer method and its callback can be patched
                // independently.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void action(ApiResponse.PositionInfo positionInfo) {
                    MethodBeat.i(5143);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult trampolineResult = trampoline.invoke(1, 905, this, new Object[]{positionInfo}, void.class);
                        if (trampolineResult.handled && !trampolineResult.passThrough) {
                            MethodBeat.o(5143);
                            return;
                        }
                    }
                    // A missing errorInfo or an errorCode of 0 counts as success. For errorCode 3
                    // with message "denied", the reply becomes getResp(3, "denied", positionInfo)
                    // with errorInfo set to null beforehand.
                    if (positionInfo.errorInfo != null && positionInfo.errorInfo.errorCode != 0) {
                        String errorMsg = positionInfo.errorInfo.errorMsg;
                        int errorCode = positionInfo.errorInfo.errorCode;
                        // the error is reported through the response code and message instead
                        positionInfo.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg, positionInfo));
                    } else {
                        handler.complete(getResp(positionInfo));
                    }
                    MethodBeat.o(5143);
                }
            });
        }
        MethodBeat.o(5128);
    }

    /**
     * Needs both a bridge and a non-null param; otherwise nothing is launched and no reply is
     * sent.
     */
    @JavascriptApi
    public void openApp(Object param, CompletionHandler handler) {
        MethodBeat.i(5129);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 898, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5129);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (h5Bridge != null && param != null) {
            try {
                // String.valueOf turns the param, whether a JSONObject or plain text, into JSON
                // text before parsing it into an OpenAppItem.
                ApiRequest.OpenAppItem openApp = JSONUtils.fromJson(String.valueOf(param), ApiRequest.OpenAppItem.class);
                h5Bridge.openApp(context, openApp);
                handler.complete(getResp());
            } catch (Exception e) {
                handler.complete(getResp(1, null));
            }
        }
        MethodBeat.o(5129);
    }

    /**
     * Accepts either a JSON object carrying packageName or a bare package name string.
     */
    @JavascriptApi
    public void checkAppExist(Object param, CompletionHandler handler) {
        MethodBeat.i(5130);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 899, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5130);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (h5Bridge != null && param != null) {
           ApiRequest.CheckAppExistItem appItem = JSONUtils.fromJson(String.valueOf(param), ApiRequest.CheckAppExistItem.class);
           // When parsing yields null, the raw param text itself is treated as the package name;
           // otherwise only the parsed packageName is checked.
           if (appItem != null) {
               handler.complete(getResp(h5Bridge.checkAppExist(context, appItem.packageName)));
           } else {
               handler.complete(getResp(h5Bridge.checkAppExist(context, String.valueOf(param))));
           }
        }
        MethodBeat.o(5130);
    }


    /**
     * Encrypts page-supplied data through the bridge asynchronously and relays the bridge's
     * QEncryptData unchanged via getResp.
     */
    @JavascriptApi
    public void doQDataEncrypt(Object param, CompletionHandler handler) {
        MethodBeat.i(5131);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 900, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5131);
                return;
            }
        }
        if (param != null) {
            IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
            HybridContext context = getHybridContext();
            if (h5Bridge != null) {
                // Precondition: param must already be a JSONObject; any other type fails this cast
                // with a ClassCastException.
                JSONObject qencrypt = (JSONObject) param;
                h5Bridge.doQDataEncrypt(context, qencrypt, new ResultCallback<ApiResponse.QEncryptData>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void action(ApiResponse.QEncryptData qencryptData) {
                        MethodBeat.i(5145);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 906, this, new Object[]{qencryptData}, void.class);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(5145);
                                return;
                            }
                        }
                        handler.complete(getResp(qencryptData));
                        MethodBeat.o(5145);
                    }
                });
            }
        }
        MethodBeat.o(5131);
    }

    /**
     * Unlike the other calls, the handler is completed with the raw boolean from the bridge, not
     * with a ResponseItem from getResp. The param must still be a JSONObject because of the cast
     * below.
     */
    @JavascriptApi
    public void syncMethodExample(Object param, CompletionHandler handler) {
        MethodBeat.i(5132);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 901, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5132);
                return;
            }
        }
        if (param != null) {
            IH5Bridge h5Bridge = BridgeServices.getH5Bridge();

            if (h5Bridge != null) {
                JSONObject json = (JSONObject) param;
                boolean result = h5Bridge.syncMethodExample();
                handler.complete(result);
            }
        }
        MethodBeat.o(5132);
    }


    /**
     * Synchronous variant: starts a download and returns its id at once as the call's result
     * rather than through a handler.
     */
    @JavascriptApi
    public ResponseItem downloadFile(Object param) {
        MethodBeat.i(5133);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 902, this, new Object[]{param}, ResponseItem.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // When the hook claims the call, its value is cast to ResponseItem and returned in
                // place of the normal response.
                ResponseItem patched = (ResponseItem) trampolineResult.value;
                MethodBeat.o(5133);
                return patched;
            }
        }
        // Stays empty when param is null or no bridge is registered, so a DownloadKey response is
        // returned in every case.
        String downloadId = "";
        if (param != null) {
            IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
            HybridContext context = getHybridContext();
            JSONObject json = (JSONObject) param;
            // The item is parsed from the JSON text before the bridge is checked; note the bridge
            // takes the item first and the context second.
            ApiRequest.DownloadFileItem item = JSONUtils.fromJson(json.toString(), ApiRequest.DownloadFileItem.class);
            if (h5Bridge != null) {
                downloadId = h5Bridge.downloadFile(item,context);
            }
        }
        ApiResponse.DownloadKey key = new ApiResponse.DownloadKey();
        key.downloadId = downloadId;
        ResponseItem resp = getResp(key);
        MethodBeat.o(5133);
        return resp;
    }

    /**
     * Controls an existing download by id; the item's action says what to do, and progress or
     * results come back through the callback.
     */
    @JavascriptApi
    public void downloadFileAsync(Object param, CompletionHandler handler) {
        MethodBeat.i(5134);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 903, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5134);
                return;
            }
        }
        if (param != null) {
            IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
            HybridContext context = getHybridContext();
            JSONObject json = (JSONObject) param;
            ApiRequest.DownloadFileAsyncItem item = JSONUtils.fromJson(json.toString(), ApiRequest.DownloadFileAsyncItem.class);
            // Returns without replying unless there is a bridge, the item parsed, and both action
            // and downloadId are non-empty. The trace mark is closed first so it stays paired.
            if (h5Bridge == null || item == null || TextUtils.isEmpty(item.action) || TextUtils.isEmpty(item.downloadId)) {
                MethodBeat.o(5134);
                return;
            }
            h5Bridge.downloadFileAsyncControl(context, item, new ResultCallback<ApiResponse.DownloadFileData>() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void action(ApiResponse.DownloadFileData downloadFileData) {
                    MethodBeat.i(5147);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult trampolineResult = trampoline.invoke(1, 907, this, new Object[]{downloadFileData}, void.class);
                        if (trampolineResult.handled && !trampolineResult.passThrough) {
                            MethodBeat.o(5147);
                            return;
                        }
                    }
                    // The handler is null-checked here because the callback may run after this
                    // method has returned.
                    if (handler != null) {
                        // A non-zero errorCode becomes the response code while the whole
                        // DownloadFileData, including that code, is kept as the body; no separate
                        // message is sent and nothing is cleared.
                        if (downloadFileData.errorCode != 0) {
                            handler.complete(getResp(downloadFileData.errorCode, downloadFileData));
                        } else {
                            handler.complete(getResp(downloadFileData));
                        }
                    }
                    MethodBeat.o(5147);
                }
            });
        }
        MethodBeat.o(5134);
    }

    /**
     * Shares content described by the page's JSON object through the bridge and replies once the
     * bridge reports a ShareInfo.
     */
    @JavascriptApi
    public void qshare(Object param, CompletionHandler handler) {
        MethodBeat.i(5135);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 904, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5135);
                return;
            }
        }
        if (param != null) {
            IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
            HybridContext context = getHybridContext();
            JSONObject jsonObj = (JSONObject) param;

            if (h5Bridge != null) {
                // The bridge receives the share request as a JSON string, not as the JSONObject
                // itself.
                h5Bridge.qshare(context, jsonObj.toString(), new ResultCallback<ApiResponse.ShareInfo>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void action(ApiResponse.ShareInfo shareInfo) {
                        MethodBeat.i(5149);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 908, this, new Object[]{shareInfo}, void.class);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(5149);
                                return;
                            }
                        }
                        // Same mapping as in getCurrentPosition: a non-zero errorCode is lifted
                        // into the response code and message, and errorInfo is cleared so the
                        // error is not repeated inside the body.
                        if (shareInfo.errorInfo != null && shareInfo.errorInfo.errorCode != 0) {
                            int errorCode = shareInfo.errorInfo.errorCode;
                            String errorMsg = shareInfo.errorInfo.errorMsg;
                            shareInfo.errorInfo = null;
                            handler.complete(getResp(errorCode, errorMsg, shareInfo));
                        } else {
                            handler.complete(getResp(shareInfo));
                        }
                        MethodBeat.o(5149);
                    }
                });
            }
        }
        MethodBeat.o(5135);
    }

}
