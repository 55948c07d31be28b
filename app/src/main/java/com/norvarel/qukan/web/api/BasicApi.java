/*
 * Exposes native app functions to JavaScript running in a web view. Each @JavascriptApi method is
 * a bridge entry point: it finds the WebBridgeApi bound to this handler's web view through the
 * ViewBinder service, then delegates the call to it. Synchronous calls return a value, usually
 * wrapped by getResp into the bridge's response format. Asynchronous ones take a CompletionHandler
 * and complete it in one of three ways: from a callback, from a ThreadHelper background task, or
 * later through a handler registered by name with registCallback. Where getResp gets a status
 * code, 1 marks a result, 2 an empty or unchanged one, and -1 an exception caught while handling
 * the request.
 */
package com.norvarel.qukan.web.api;

import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.WebBridgeApi;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;
import com.norvarel.qukan.web.model.CallbackResult;
import com.norvarel.qukan.web.model.DownLoadResponseItem;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Bridge handler whose public methods the framework exposes to the page under this class's
 * namespace. It holds no fields, so every call resolves the bound WebBridgeApi afresh from the
 * current web view.
 */
@JavascriptNameSpace
public class BasicApi extends AbstractApiHandler {
    /**
     * Ignores its input and always answers with a false BooleanResult, without consulting the
     * bound bridge.
     */
    @JavascriptApi
    public Object isCleanUser(Object data){
        return getResp(new ApiResponse.BooleanResult(false));
    }

    @JavascriptApi
    public Object isTimeVersion(Object data){
        // The page sends height as a value that ConvertUtils.parseInt turns into an int before it
        // reaches the bridge.
        ApiRequest.TimeVersionItem apiItem = parseParams(data, ApiRequest.TimeVersionItem.class);
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Only an exact return of 1 counts as true; any other code, including 0 or 2, yields
        // false.
        boolean isTimeVersion = webBridge.isTimeVersion(ConvertUtils.parseInt(apiItem.height)) == 1;

        return getResp(new ApiResponse.BooleanResult(isTimeVersion));
    }

    @JavascriptApi
    public void openWebviewFromHtml(Object data) {
        // No null check here, unlike the asynchronous methods, so this call assumes a binding
        // exists for the current web view.
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiRequest.WebPageItem params = parseParams(data, ApiRequest.WebPageItem.class);
        // Forwards both the html and the url from the parsed request unchanged; the bridge decides
        // how the two combine.
        webBridge.openWebviewFromHtml(params.html, params.url);
    }

    @JavascriptApi
    public void askAsynData(Object data, final CompletionHandler<Object> handler) {
        final ApiRequest.AsynDataItem params = parseParams(data, ApiRequest.AsynDataItem.class);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The web view and its binding are looked up inside the task, so the check
                // reflects the binding when the task actually runs rather than when it was queued.
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                // With no binding, the task logs and returns without completing the handler, so
                // the page receives no reply for this call.
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                // The request's data field is forwarded as its string form, so a JSON object sent
                // by the page arrives as JSON text.
                String result = webBridge.askAsynData(params.url, params.data.toString(), params.type);
                // An empty or null answer becomes a status-2 response with an empty payload. A
                // non-empty answer is passed to the handler as the raw string, not wrapped by
                // getResp.
                if (TextUtils.isEmpty(result)) {
                    handler.complete(getResp(2, ""));
                } else {
                    handler.complete(result);
                }
            }
        });
    }

    @JavascriptApi
    public void askAsynDataEncrypt(Object data, final CompletionHandler<Object> handler) {
        final ApiRequest.AsynDataItemEncrypt params = parseParams(data, ApiRequest.AsynDataItemEncrypt.class);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                String result = webBridge.askAsynDataEncrypt(params.url,
                        params.data.toString(),
                        params.type, params.isEncrypt);
                // The empty-result rule matches askAsynData: status 2 when nothing came back,
                // otherwise the bridge's string goes back unwrapped.
                if (TextUtils.isEmpty(result)) {
                    handler.complete(getResp(2, ""));
                } else {
                    handler.complete(result);
                }
            }
        });
    }

    @JavascriptApi
    public Object localWrite(Object data){
        ApiRequest.LocalItem params = parseParams(data, ApiRequest.LocalItem.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // A missing value is stored as null instead of the text "null"; any other value is stored
        // as its toString form.
        bridge.localWrite(params.key, params.value == null ? null : params.value.toString());
        return getResp();
    }

    @JavascriptApi
    public Object localRead(Object data){
        ApiRequest.LocalItem params = parseParams(data, ApiRequest.LocalItem.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.LocalResult localResult = new ApiResponse.LocalResult(bridge.localRead(params.key));
        return getResp(localResult);
    }

    @JavascriptApi
    public Object newReadCache(Object data){
        ApiRequest.LocalItem params = parseParams(data, ApiRequest.LocalItem.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.LocalResult localResult = new ApiResponse.LocalResult(bridge.newReadCache(params.key));
        return getResp(localResult);
    }

    @JavascriptApi
    public Object newWriteCache(Object data){
        ApiRequest.LocalItem params = parseParams(data, ApiRequest.LocalItem.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Same null handling as localWrite: a null value stays null, anything else is stored as
        // its string form.
        bridge.newWriteCache(params.key, params.value == null ? null : params.value.toString());
        return getResp();
    }

    @JavascriptApi
    public void setNewsHeight(Object data) {
        ApiRequest.NewsHeight params = parseParams(data, ApiRequest.NewsHeight.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        bridge.setNewsHeight(params.height);
    }

    @JavascriptApi
    public void handleReset(Object data) {
        ApiRequest.ResetData params = parseParams(data, ApiRequest.ResetData.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Forwards only the data field of the parsed ResetData request.
        bridge.handleReset(params.data);
    }

    @JavascriptApi
    public void isSpecialShowBlankTimer(Object data) {

        ApiRequest.ShowBlankReadTimer params = parseParams(data, ApiRequest.ShowBlankReadTimer.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Forwards the page's isShow flag, which the bridge uses to decide whether to show the
        // blank read timer.
        bridge.isSpecialShowBlankTimer(params.isShow);
    }

    @JavascriptApi
    public Object isCoinVersion(Object data) {
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.BooleanResult localResult = new ApiResponse.BooleanResult(bridge.isCoinVersion());
        return getResp(localResult);
    }

    @JavascriptApi
    public Object getToken(Object data){
        WebBridgeApi bridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The token string is wrapped in a StringResult rather than returned bare, so the page
        // finds it in the response's result field.
        ApiResponse.StringResult result = new ApiResponse.StringResult(bridgeApi.getToken());
        return getResp(result);
    }

    @JavascriptApi
    public Object getCommonMsg(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Whatever object the bridge returns is handed to getResp as is, with no wrapper type.
        return getResp(binder.findBinding(getBridge().webView).getCommonMsg());
    }

    @JavascriptApi
    public void readTimerRewardTime(Object data) {
        ApiRequest.RewardTimeReadTimer params = parseParams(data, ApiRequest.RewardTimeReadTimer.class);
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Only the time field of the request is forwarded.
        binder.findBinding(getBridge().webView).readTimerRewardTime(params.time);
    }

    @JavascriptApi
    public void installShortCut(Object data){
        ApiRequest.InstallShortCut params = parseParams(data, ApiRequest.InstallShortCut.class);
        WebBridgeApi bridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Passes the event type from the request to the bridge, which performs the shortcut
        // install.
        bridgeApi.installShortCut(params.eventType);
    }

    @JavascriptApi
    public Object checkAppExist(Object data){
        ApiRequest.CheckAppExistItem params = parseParams(data, ApiRequest.CheckAppExistItem.class);
        WebBridgeApi bridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The bridge's check on the requested app name is reported as a BooleanResult.
        ApiResponse.BooleanResult checkResult = new ApiResponse.BooleanResult(
                bridgeApi.checkAppExist(params.appName));
        return getResp(checkResult);
    }

    @JavascriptApi
    public Object eventAlert(Object data, CompletionHandler<Object> handler){
        // Although the signature carries a handler, the result is computed synchronously and
        // returned.
        ApiRequest.EventAlert params = parseParams(data, ApiRequest.EventAlert.class);
        WebBridgeApi bridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // All five alert fields are passed in order: event, title, content, delay in seconds, and
        // advance time in minutes.
        ApiResponse.BooleanResult eventAlertResult = new ApiResponse.BooleanResult(
                bridgeApi.eventAlert(params.event, params.title, params.content,
                        params.delayTimeInSeconds, params.alertAdvanceTimeInMinutes));
        return getResp(eventAlertResult);
    }

    @JavascriptApi
    public Object getH5GlobalConfig(Object data) {
        WebBridgeApi webBridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The config string is returned inside a StringResult.
        ApiResponse.StringResult stringResult = new ApiResponse.StringResult(webBridgeApi.getH5GlobalConfig());
        return getResp(stringResult);
    }

    @JavascriptApi
    public Object personAbLogin(Object data) {
        WebBridgeApi webBridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Wraps the bridge's integer in an IntegerResult; missionAbLogin below follows the same
        // pattern.
        ApiResponse.IntegerResult result = new ApiResponse.IntegerResult(webBridgeApi.personAbLogin());
        return getResp(result);
    }

    @JavascriptApi
    public Object missionAbLogin(Object data) {
        WebBridgeApi webBridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.IntegerResult result = new ApiResponse.IntegerResult(webBridgeApi.missionAbLogin());
        return getResp(result);
    }

    @JavascriptApi
    public Object getRecommendVideos(Object data) {
        WebBridgeApi webBridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The bridge returns the recommended videos as a single string, which is wrapped in a
        // StringResult.
        ApiResponse.StringResult result = new ApiResponse.StringResult(webBridgeApi.getRecommendVideos());
        return getResp(result);
    }

    @JavascriptApi
    public void getAsynIsLike(Object data, final CompletionHandler<Object> handler) {
        // Parsed on the caller's thread so the final params can be captured by the background
        // task.
        final ApiRequest.IsLikeFromType params = parseParams(data, ApiRequest.IsLikeFromType.class);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                // This call is doubly asynchronous: the background task starts the lookup, and the
                // handler completes only when the bridge invokes isLike.
                webBridge.getAsynIsLike(params.type, new WebBridgeApi.LikeStatusCallback() {
                    @Override
                    public void isLike(boolean isLike) {
                        // The like status reaches the page as a BooleanResult inside a standard
                        // response.
                        handler.complete(getResp(new ApiResponse.BooleanResult(isLike)));
                    }
                });
            }
        });
    }

    @JavascriptApi
    public void getContacts(Object data, final CompletionHandler<Object> handler) {
        // Parsed and used synchronously; only the method field of the request is forwarded.
        ApiRequest.GetContents params = parseParams(data, ApiRequest.GetContents.class);
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The contact request is started first. Its answer is delivered later, under the name
        // getContacts_callBack, to the handler registered just after.
        webBridge.getContacts(params.method);
        // This method returns without completing the handler; completion depends on a later reply
        // arriving under this callback name.
        registCallback("getContacts_callBack", handler);
    }

    @JavascriptApi
    public void getLocalContacts(final Object data, final CompletionHandler<Object> handler) {
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                // A null handler is treated like a missing binding, since there would be nowhere
                // to deliver the contacts; both cases log the same message.
                if (webBridge == null || handler == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                ApiResponse.LocalContacts localContacts = webBridge.getLocalContacts(data);
                // A null contact list is reported as status 2 with an empty payload. A non-null
                // list is sent with status 1.
                if (localContacts == null) {
                    handler.complete(getResp(2, ""));
                } else {
                    handler.complete(getResp(1, localContacts));
                }
            }
        });
    }

    @JavascriptApi
    public void rebindWechatAsync(Object data, final CompletionHandler<Object> handler) {
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                webBridge.rebindWechatAsync(new WebBridgeApi.WechatBindCallback() {
                    @Override
                    public void onResult(boolean wasChanged, Object response) {
                        // A changed binding is reported as status 1 and an unchanged one as status
                        // 2. In both cases the bridge's response object travels as the payload.
                        handler.complete(getResp(wasChanged ? 1 : 2, response));
                    }
                });
            }
        });
    }

    @JavascriptApi
    public void onH5RenderingCompleted(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).onH5RenderingCompleted(
                data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void onH5RenderingCompletedV2(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).onH5RenderingCompletedV2(
                data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void preloadArtDetail(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).preloadArtDetail(
                data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void onH5Notify(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).onH5Notify(
                data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void getSwitchFeature(Object data, final CompletionHandler<Object> handler) {
        final ApiRequest.GetSwitchFeature params = parseParams(data, ApiRequest.GetSwitchFeature.class);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class)
                        .findBinding(webview);
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                String value = webBridge.getSwitchFeature(params.key);
                // The status is 1 for a non-empty value and 2 otherwise. For example, an empty
                // string from the bridge yields status 2 with a StringResult holding that empty
                // value.
                handler.complete(getResp(TextUtils.isEmpty(value) ? 2 : 1,
                        new ApiResponse.StringResult(value)));
            }
        });
    }

    @JavascriptApi
    public String getABSupportAndroid(Object data) {
        final ApiRequest.GetSwitchFeature params = parseParams(data, ApiRequest.GetSwitchFeature.class);
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        return webBridge.getABSupportAndroid(params.key);
    }

    @JavascriptApi
    public void newsDetailAdToSdk(Object data, final CompletionHandler<Object> handler) {
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
                if (webBridge == null) {
                    // With no binding this logs under the tag "api" and returns without completing
                    // the handler.
                    Log.e("api", "newsDetailAdToSdk ih5LocaleBridge == null");
                    return;
                }
                handler.complete(getResp(new ApiResponse.BooleanResult(webBridge.newsDetailAdToSdk())));
            }
        });
    }

    @JavascriptApi
    public void getOauthCode(Object data, final CompletionHandler<Object> handler) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        if (webBridge == null) {
            Log.e("api", "getOauthCode ih5LocaleBridge == null");
            return;
        }
        // The raw data object is forwarded to the bridge unparsed.
        webBridge.getOauthCode(data, new ResultCallback<ResponseItem>() {
            @Override
            public void action(@NonNull ResponseItem responseItem) {
                // The ResponseItem is already in the bridge's response shape, so it is completed
                // directly without getResp.
                handler.complete(responseItem);
            }
        });
    }

    @JavascriptApi
    public void shareDownApk(Object data, final CompletionHandler<Object> handler) {
        // The whole parsed ShareApkParams object is passed to the bridge instead of individual
        // fields.
        final ApiRequest.ShareApkParams params = parseParams(data, ApiRequest.ShareApkParams.class);
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                View webview = getBridge().webView;
                WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
                if (webBridge == null) {
                    AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
                    return;
                }
                webBridge.shareDownApk(params, new WebBridgeApi.ShareCallback() {
                    @Override
                    public void callBack(int result) {
                        // The integer result code from the share callback is wrapped in an
                        // IntegerResult.
                        handler.complete(getResp(new ApiResponse.IntegerResult(result)));
                    }
                });
            }
        });
    }

    @JavascriptApi
    public void onSignInSuccess(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.onSignInSuccess();
    }

    @JavascriptApi
    public boolean isGoldCoinDouble(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return webBridge.isGoldCoinDouble();
    }

    @JavascriptApi
    public void hasCompleteGoldCoinDouble(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.hasCompleteGoldCoinDouble();
    }

    @JavascriptApi
    public void downloadFile(Object data, final CompletionHandler<Object> handler) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.downloadFile(data, new ResultCallback<Integer>() {
            @Override
            public void action(Integer result) {
                // The handler may be null when the page did not ask for a reply, so the completion
                // is guarded. The other callback-based methods below use the same guard.
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StatusResult(result)));
                }
            }
        });
    }

    @JavascriptApi
    public void installApk(Object data) {

        // Only the filename field of the request is used. It is resolved under the app's private
        // files directory, never as an absolute path.
        ApiRequest.downloadFile fileData = parseParams(data, ApiRequest.downloadFile.class);
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        String filename = fileData.filename;
        File file = new File(App.get().getFilesDir() +    File.separator + filename);
        // The file must both exist and lie inside the files directory after canonicalisation. A
        // name like "../x.apk" resolves outside, fails the check, and the bridge receives null.
        if (file.exists() && isInsideDir(App.get().getFilesDir(), file)) {
            // The path passed on is rebuilt the same way as the checked File, so the bridge gets
            // exactly the location that was verified.
            webBridge.installApk(App.get().getFilesDir() + File.separator + filename);
        } else {
            webBridge.installApk(null);
        }

    }

    /**
     * Compares canonical paths, which resolves ".." segments and symbolic links, so a relative
     * name cannot escape the directory by text tricks. The separator suffix stops a sibling such
     * as "files2" from matching the prefix "files", and the directory itself does not count as
     * inside. For example, a base of /d/files accepts /d/files/a.apk but rejects /d/files2/a.apk.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptApi
    public void launchMiniProgram(Object data) {
        // The five request fields are forwarded in this order: from, type, channel, program id,
        // and program path.
        ApiRequest.LaunchMiniProgramParams params = parseParams(data, ApiRequest.LaunchMiniProgramParams.class);
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.launchMiniProgram(params.from, params.type, params.channel, params.miniProgramId, params.miniProgramPath);
    }

    @JavascriptApi
    public Object isWebHeadViewHide(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return getResp(new ApiResponse.BooleanResult(webBridge.isWebHeadViewHide()));
    }

    @JavascriptApi
    public void setWebStatusBarColor(Object data) {
        ApiRequest.StatusBarColorParams params = parseParams(data, ApiRequest.StatusBarColorParams.class);
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // A request that could not be parsed is ignored, so the status bar keeps its current
        // color.
        if (params != null) {
            webBridge.setWebStatusBarColor(params.color);
        }
    }

    @JavascriptApi
    public Object isHasJsSdk(Object data) {
        // Reports through a BooleanResult whether the bridge considers the JS SDK present.
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return getResp(new ApiResponse.BooleanResult(webBridge.isHasJsSdk()));
    }

    @JavascriptApi
    public Object userGradeSkin(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The skin description string is wrapped in a StringResult.
        ApiResponse.StringResult stringResult = new ApiResponse.StringResult(webBridge.userGradeSkin());
        return getResp(stringResult);
    }

    @JavascriptApi
    public boolean isShowSignInPrompt(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return webBridge.isShowSignInPrompt();
    }

    @JavascriptApi
    public String getSignInPromptConfig(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return webBridge.getSignInPromptConfig();
    }

    @JavascriptApi
    public void onOpenSignInRemind(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.onOpenSignInRemind();
    }

    @JavascriptApi
    public Object queryPluginInfos(Object data) {
        // Returns every plugin's info as one string inside a StringResult.
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.StringResult stringResult = new ApiResponse.StringResult(webBridge.queryPluginInfos());
        return getResp(stringResult);
    }

    @JavascriptApi
    public Object queryPluginInfo(Object data) {
        ApiRequest.PluginKeyItem params = parseParams(data, ApiRequest.PluginKeyItem.class);
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // When the request cannot be parsed, the bridge is not called and an empty string is
        // reported instead.
        String pluginInfo = params != null ? webBridge.queryPluginInfo(params.key) : "";
        ApiResponse.StringResult stringResult = new ApiResponse.StringResult(pluginInfo);
        return getResp(stringResult);
    }

    @JavascriptApi
    public void isOpenBox(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        webBridge.isOpenBox();
    }

    @JavascriptApi
    public Object hasShortCut(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return getResp(new ApiResponse.BooleanResult(webBridge.hasShortCut()));
    }

    @JavascriptApi
    public void downloadApk(Object data, final CompletionHandler<Object> handler) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ResultCallback<DownLoadResponseItem> downloadCallback = new ResultCallback<DownLoadResponseItem>() {
            @Override
            public void action(DownLoadResponseItem model) {
                if (handler != null) {
                    // state 1: download still running, report progress only
                    if (model.state == 1) {
                        handler.setProgressData(getResp(new ApiResponse.downLoadResponseItemResult(model)));
                    } else {
                        handler.complete(getResp(new ApiResponse.downLoadResponseItemResult(model)));
                    }
                }
            }
        };
        webBridge.downloadApk(data, downloadCallback);
    }

    @JavascriptApi
    public void checkAppIfInstalled(Object data, final CompletionHandler<Object> handler) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ResultCallback<CallbackResult> downloadCallback = new ResultCallback<CallbackResult>() {
            @Override
            public void action(CallbackResult result) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.CallbackModelResult(result)));
                }
            }
        };
        webBridge.checkAppIfInstalled(data, downloadCallback);
    }

    @JavascriptApi
    public boolean getTargetApkLaunch(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return webBridge.getTargetApkLaunch(data);
    }

    @JavascriptApi
    public boolean deleteDestFile(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        return webBridge.deleteDestFile(data);
    }

    @JavascriptApi
    public Object h5ParamsDoSign(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.StringResult result = new ApiResponse.StringResult(webBridge.h5ParamsDoSign(data));
        return getResp(result);
    }

    @JavascriptApi
    public Object isCSIOpen(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.BooleanResult result = new ApiResponse.BooleanResult(webBridge.isCSIOpen());
        return getResp(result);
    }

    @JavascriptApi
    public void withdrawCash(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        if (data != null) {
            webBridge.withdrawCash(data.toString());
        }
    }

    @JavascriptApi
    public void addressAuthorization(Object data, final CompletionHandler<Object> handler) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The handler is registered before the request is issued.
        registCallback("addressAuthorization", handler);
        webBridge.addressAuthorization(data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void chargeReward(Object data, final CompletionHandler<Object> handler) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }

        ResultCallback<JSONObject> rewardCallback = new ResultCallback<JSONObject>() {
            @Override
            public void action(@NonNull JSONObject jsonObject) {
                if (jsonObject != null && handler != null) {
                    // Each JSON update is sent as progress until one carries isEnd equal to 1,
                    // which completes the handler. A missing isEnd reads as 0 through optInt and
                    // counts as progress.
                    if (jsonObject.optInt("isEnd") == 1) {
                        handler.complete(getResp(jsonObject));
                    } else {
                        handler.setProgressData(getResp(jsonObject));
                    }
                }
            }
        };
        webBridge.chargeReward(rewardCallback);
    }

    @JavascriptApi
    public void addCalendarEvent(Object data, final CompletionHandler<Object> handler) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        registCallback("addCalendarEvent_callBack", handler);
        webBridge.addCalendarEvent(data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void usersSendSMS(Object data, final CompletionHandler<Object> handler) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        registCallback("usersSendSMS", handler);
        webBridge.usersSendSMS(data);
    }

    @JavascriptApi
    public Object checkPlugin(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // Whatever the bridge returns for the raw data is wrapped directly by getResp.
        return getResp(webBridge.checkPlugin(data));
    }

    @JavascriptApi
    public Object isOpenSignInNotice(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The two sign-in notice queries here and below differ only in the bridge method they
        // call.
        ApiResponse.BooleanResult result = new ApiResponse.BooleanResult(webBridge.isOpenSignInNotice());
        return getResp(result);
    }

    @JavascriptApi
    public Object isTaskShowSignInNotice(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.BooleanResult result = new ApiResponse.BooleanResult(webBridge.isTaskShowSignInNotice());
        return getResp(result);
    }

    @JavascriptApi
    public void changeSignInNotice(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The raw data object is forwarded unparsed for the bridge to interpret.
        binder.findBinding(getBridge().webView).changeSignInNotice(data);
    }

    @JavascriptApi
    public void goSignInDetailPage(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).goSignInDetailPage();
    }

    @JavascriptApi
    public void onWinInMall(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Calls toString on the data with no null guard, so this entry point assumes the page
        // always sends a payload. goWebActivity, setWebTitle and setCanRefresh below work the same
        // way.
        binder.findBinding(getBridge().webView).onWinInMall(data.toString());
    }

    @JavascriptApi
    public void goWebActivity(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).goWebActivity(data.toString());
    }

    @JavascriptApi
    public void setWebTitle(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).setWebTitle(data.toString());
    }

    @JavascriptApi
    public void setCanRefresh(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).setCanRefresh(data.toString());
    }

    @JavascriptApi
    public void openAccountAuthPlatform(Object data, final CompletionHandler<Object> handler) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).openAccountAuthPlatform(data, new ResultCallback<Integer>() {
            @Override
            public void action(Integer result) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StatusResult(result)));
                }
            }
        });
    }

    @JavascriptApi
    public void openFaceRecognition(Object data, final CompletionHandler<Object> handler) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).openFaceRecognition(data, new ResultCallback<JSONObject>() {
            @Override
            public void action(JSONObject result) {
                if (handler != null) {
                    handler.complete(getResp(result));
                }
            }
        });
    }

    @JavascriptApi
    public void openOcrRecognition(Object data, final CompletionHandler<Object> handler) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).openOcrRecognition(data, new ResultCallback<JSONObject>() {
            @Override
            public void action(JSONObject result) {
                if (handler != null) {
                    handler.complete(getResp(result));
                }
            }
        });
    }

    @JavascriptApi
    public Object checkPermissions(Object data){
        ApiRequest.PermissionsParams params = parseParams(data, ApiRequest.PermissionsParams.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        String[] permissions = params != null ? params.permissions : null;
        // The web view's own Context is used for the check, so no Activity is needed to query
        // permissions.
        return getResp(bridge.checkPermissions(getBridge().webView.getContext(), permissions));

    }

    @JavascriptApi
    public void requestPermissions(Object data){
        ApiRequest.PermissionsParams params = parseParams(data, ApiRequest.PermissionsParams.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        String[] permissions = params != null ? params.permissions : null;
        // Requesting permissions, unlike checking them, uses the bridge's Activity, which an
        // Android permission request needs.
        bridge.requestPermissions(getBridge().getActivity(), permissions);
    }

    @JavascriptApi
    public Object getAuthDeviceInfo(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The raw request is passed through, and the bridge's object answer is wrapped as is;
        // getLoanAuthTypes follows the same shape.
        return getResp(binder.findBinding(getBridge().webView).getAuthDeviceInfo(data));
    }

    @JavascriptApi
    public Object getLoanAuthTypes(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        return getResp(binder.findBinding(getBridge().webView).getLoanAuthTypes(data));
    }

    @JavascriptApi
    public void checkAuthUpgrade(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).checkAuthUpgrade(data);
    }

    @JavascriptApi
    public Object redPacketStatus(Object data){
        WebBridgeApi bridgeApi = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // The red packet status string is returned inside a StringResult.
        return getResp(new ApiResponse.StringResult(bridgeApi.redPacketStatus()));
    }

    @JavascriptApi
    public Object isPure(Object data) {
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        ApiResponse.BooleanResult result = new ApiResponse.BooleanResult(webBridge.isPure());
        return getResp(result);
    }

    @JavascriptApi
    public Object stepErrorHandle(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The bridge's int is passed straight to getResp with no wrapper object.
        int result = binder.findBinding(getBridge().webView).stepErrorHandle();
        return getResp(result);
    }

    @JavascriptApi
    public Object getSyncAB(Object data) {
        // Reuses the switch-feature request type, so the page sends its key the same way as for
        // getSwitchFeature.
        ApiRequest.GetSwitchFeature params =
                parseParams(data, ApiRequest.GetSwitchFeature.class);
        // Synchronous variant of getSwitchFeature: the raw value is wrapped by getResp, with no
        // status-code choice.
        return getResp(ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView)
                .getSwitchFeature(params.key));
    }

    @JavascriptApi
    public String onArtShowBigImageClick(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // String.valueOf turns null data into the text "null" instead of throwing; the bridge's
        // string is returned bare.
        return binder.findBinding(getBridge().webView).onArtShowBigImageClick(String.valueOf(data));
    }

    @JavascriptApi
    public void openBlackListNativePage(Object data) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).openBlackListNativePage();
    }

    @JavascriptApi
    public void setRequestedOrientation(Object data){
        ApiRequest.OrientationParams params = parseParams(data, ApiRequest.OrientationParams.class);
        WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        String orientation = params != null ? params.orientation : null;
        // the page's codes are those of Configuration.orientation; the activity takes ActivityInfo's
        int screen = ApiRequest.OrientationParams.getScreenOrientation(orientation);
        bridge.setRequestedOrientation(getBridge().getActivity(), screen == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : screen == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @JavascriptApi
    public Object getRequestedOrientation(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The bridge reads the Activity's current request, which is converted back into the page's
        // form before being wrapped.
        int ori = binder.findBinding(getBridge().webView).getRequestedOrientation(getBridge().getActivity());
        return getResp(ApiRequest.OrientationParams.getOrientationParams(ori));
    }

    @JavascriptApi
    public Object downloadAndInstallV2(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The request's string form and the Activity go to the bridge, and its answer is wrapped
        // by getResp; getDownloadProgressV2 mirrors this without the Activity.
        Object ori = binder.findBinding(getBridge().webView).downloadAndInstallV2(getBridge().getActivity(), String.valueOf(data));
        return getResp(ori);
    }

    @JavascriptApi
    public Object getDownloadProgressV2(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        Object ori = binder.findBinding(getBridge().webView).getDownloadProgressV2(String.valueOf(data));
        return getResp(ori);
    }

    @JavascriptApi
    public String encodeCpcReqId(Object data){
        ApiRequest.AdArgModel model = parseParams(data, ApiRequest.AdArgModel.class);
        // An empty string is returned without reaching the bridge when the request does not parse
        // or lacks a version or request id.
        if(model == null || TextUtils.isEmpty(model.version) || TextUtils.isEmpty(model.reqId)){
            return "";
        }
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        return binder.findBinding(getBridge().webView).encodeCpcReqId(String.valueOf(model.reqId), model.version);
    }

    @JavascriptApi
    public String encodeCpcReqBody(Object data){
        ApiRequest.AdArgModel model = parseParams(data, ApiRequest.AdArgModel.class);
        // Body encoding needs both the request body and the version, and otherwise returns an
        // empty string.
        if(model == null || TextUtils.isEmpty(model.reqBody) || TextUtils.isEmpty(model.version)){
            return "";
        }
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        return binder.findBinding(getBridge().webView).encodeCpcReqBody(String.valueOf(model.reqBody), model.version);
    }

    @JavascriptApi
    public String decodeCpcResBody(Object data){
        ApiRequest.AdArgModel model = parseParams(data, ApiRequest.AdArgModel.class);
        // Decoding checks the response body and version in the same way before calling the bridge.
        if(model == null || TextUtils.isEmpty(model.resBody) || TextUtils.isEmpty(model.version)){
            return "";
        }
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        return binder.findBinding(getBridge().webView).decodeCpcResBody(String.valueOf(model.resBody), model.version);
    }

    @JavascriptApi
    public String isCPCVersion(Object data){
        ApiRequest.AdArgModel model = parseParams(data, ApiRequest.AdArgModel.class);
        // Only the version is required here, and the bridge's string answer is returned bare.
        if(model == null || TextUtils.isEmpty(model.version)){
            return "";
        }
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        return binder.findBinding(getBridge().webView).isCPCVersion(model.version);
    }

    @JavascriptApi
    public void redPacketReward(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Forwards the data's string form with no null check, like the title and refresh setters.
        binder.findBinding(getBridge().webView).redPacketReward(data.toString());
    }

    @JavascriptApi
    public void checkAndReequestSdcardPermission(Object data, final CompletionHandler<Object> handler) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        registCallback("checkAndReequestSdcardPermission", handler);
        webBridge.checkAndReequestSdcardPermission();
    }

    @JavascriptApi
    public boolean jumpWxSweep(Object data) {
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return false;
        }
        return webBridge.jumpWxSweep();
    }

    @JavascriptApi
    public Object qttMonitorSdkInit(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return null;
        }
        return webBridge.qttMonitorSdkInit();
    }

    @JavascriptApi
    public void gotoAuthorList(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.gotoAuthorList();
    }

    @JavascriptApi
    public Object enableAuthorRecommendation(Object data){
        ApiRequest.GetSwitchFeature params = parseParams(data, ApiRequest.GetSwitchFeature.class);
        if (params == null || TextUtils.isEmpty(params.key)) {
            return "";
        }

        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return "";
        }
        // The key's enabled flag returns inside a BooleanResult.
        return getResp(new ApiResponse.BooleanResult(webBridge.enableAuthorRecommendation(params.key)));
    }

    @JavascriptApi
    public void getContentBridge(Object data, final CompletionHandler<Object> handler){
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            String contentId = jsonObject.optString("id");

            View webview = getBridge().webView;
            WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
            webBridge.getContentBridge(contentId, new ResultCallback<String>() {
                @Override
                public void action(String obj) {
                    if (handler != null) {
                        handler.complete(getResp(obj));
                    }
                }
            });
        } catch (Exception e){
            if (handler != null) {
                handler.complete(getResp(-1, ""));
            }
        }
    }

    @JavascriptApi
    public void postNativeLog(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The raw data object is forwarded for the bridge to log.
        webBridge.postNativeLog(data);
    }

    @JavascriptApi
    public Object enableSwitchFeature(Object data){
        ApiRequest.GetSwitchFeature params = parseParams(data, ApiRequest.GetSwitchFeature.class);
        if (params == null || TextUtils.isEmpty(params.key)) {
            return "";
        }

        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return "";
        }
        return getResp(new ApiResponse.BooleanResult(webBridge.enableSwitchFeature(params.key)));
    }

    @JavascriptApi
    public void rewardMessageBox(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Reads the int at "value" from the JSON text, and sends 0 for null data. For example,
        // {"value":5} sends 5. notifyFreeAmount and oneKeyReward below follow the same rule.
        binder.findBinding(getBridge().webView).rewardMessageBox(data == null ? 0 : JSONUtils.getInt(data.toString(), "value"));
    }

    @JavascriptApi
    public void notifyFreeAmount(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).notifyFreeAmount(data == null ? 0 : JSONUtils.getInt(data.toString(), "value"));
    }

    @JavascriptApi
    public void oneKeyReward(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).oneKeyReward(data == null ? 0 : JSONUtils.getInt(data.toString(), "value"));
    }

    @JavascriptApi
    public void getFreeRewardStatus(Object data, final CompletionHandler<Object> handler){
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            // Reads the contentid field from the JSON payload before asking the bridge for the
            // reward status.
            String contentId = jsonObject.optString("contentid");

            View webview = getBridge().webView;
            WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
            webBridge.getFreeRewardStatus(contentId, new ResultCallback<Integer>() {
                @Override
                public void action(Integer integer) {
                    if (handler != null) {
                        handler.complete(getResp(integer));
                    }
                }
            });
        } catch (Exception e){
            if (handler != null) {
                handler.complete(getResp(-1, 0));
            }
        }
    }

    @JavascriptApi
    public void login(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The request data is ignored; the bridge starts the login flow. openPrivateChat below
        // does the same.
        binder.findBinding(getBridge().webView).login();
    }

    @JavascriptApi
    public void openPrivateChat(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        binder.findBinding(getBridge().webView).openPrivateChat();
    }

    @JavascriptApi
    public Object callQruntime(Object data) {

        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        // With no binding, this answers false instead of skipping the reply, so the page always
        // gets a BooleanResult.
        if (webBridge == null) {
            return  getResp(new ApiResponse.BooleanResult(false));
        }
        return getResp(new ApiResponse.BooleanResult(webBridge.callQruntime(data.toString())));
    }

    @JavascriptApi
    public void fastPublish(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The data's string form is sent to the bridge, and its string answer returns in a
        // StringResult. The image/video, preload and video publish variants below follow the same
        // steps.
        webBridge.fastPublish(data.toString(), new ResultCallback<String>() {
            @Override
            public void action(String obj) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StringResult(obj)));
                }
            }
        });
    }

    @JavascriptApi
    public void fastPublishImageVideo(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.fastPublishImageVideo(data.toString(), new ResultCallback<String>() {
            @Override
            public void action(String obj) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StringResult(obj)));
                }
            }
        });
    }

    @JavascriptApi
    public void getPreloadData(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.getPreloadData(data.toString(), new ResultCallback<String>() {
            @Override
            public void action(String obj) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StringResult(obj)));
                }
            }
        });
    }

    @JavascriptApi
    public void fastPublishVideo(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.fastPublishVideo(data.toString(), new ResultCallback<String>() {
            @Override
            public void action(String obj) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StringResult(obj)));
                }
            }
        });
    }

    @JavascriptApi
    public boolean isPluginExist(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return false;
        }
        return webBridge.isPluginExist(data.toString());
    }

    @JavascriptApi
    public void openCommentDialog(Object data, final CompletionHandler<Object> handler) {
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // The bridge reports an Integer outcome for the dialog, wrapped directly by getResp.
        binder.findBinding(getBridge().webView).openCommentDialog(data.toString(), new ResultCallback<Integer>() {
            @Override
            public void action(Integer obj) {
                if (handler != null) {
                    handler.complete(getResp(obj));
                }
            }
        });
    }

    @JavascriptApi
    public void callRefreshHide(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Ignores its input and asks the bridge to hide the refresh control.
        binder.findBinding(getBridge().webView).callRefreshHide();
    }

    @JavascriptApi
    public void rewardIsView(Object data){
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(getBridge().webView);
        if (webBridge == null) {
            return;
        }
        // Null data gives a value of 0. Otherwise the value comes from the "value" field of the
        // JSON text.
        int value = data == null ? 0 :JSONUtils.getInt(data.toString(), "value");
        // The flag is true only for real data whose value is 0. For example, {"value":0} sends
        // (true, 0), {"value":3} sends (false, 3), and null data sends (false, 0).
        webBridge.rewardIsView(data != null && value == 0, value);
    }

    @JavascriptApi
    public void getTopicDetail(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The topic detail arrives later under the callback name topicDetail.
        registCallback("topicDetail", handler);
        webBridge.getTopicDetail();
    }

    @JavascriptApi
    public void setContentHeight(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }

        ApiRequest.WebContent content = parseParams(data, ApiRequest.WebContent.class);
        // A missing request, or a zero height or screen width, is ignored, so the bridge never
        // gets a zero in either value.
        if (content == null || content.height == 0 || content.screenWidth == 0) {
            return;
        }
        webBridge.setContentHeight(content.height, content.screenWidth);
    }

    @JavascriptApi
    public void addTopicReport(Object data){
        ViewBinder binder = ServiceManager.getService(ViewBinder.class);
        // Null data is forwarded as an empty string.
        binder.findBinding(getBridge().webView).addTopicReport(data == null ? "" : data.toString());
    }

    @JavascriptApi
    public void showSendCommentDialog(Object data, final CompletionHandler<Object> handler){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The typed comment, or whatever string the bridge reports, returns to the page in a
        // StringResult.
        webBridge.showSendCommentDialog(data.toString(), new ResultCallback<String>() {
            @Override
            public void action(String obj) {
                if (handler != null) {
                    handler.complete(getResp(new ApiResponse.StringResult(obj)));
                }
            }
        });
    }

    @JavascriptApi
    public void toast(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        // The data's string form is the toast text. localClear and router below forward their data
        // the same way.
        webBridge.toast(data.toString());
    }

    @JavascriptApi
    public void localClear(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.localClear(data.toString());
    }

    @JavascriptApi
    public void router(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return;
        }
        webBridge.router(data.toString());
    }

    @JavascriptApi
    public int copyToClipboard(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return 0;
        }
        return webBridge.copyToClipboard(data.toString());
    }

    @JavascriptApi
    public int handleGoodsResult(Object data){
        View webview = getBridge().webView;
        WebBridgeApi webBridge = ServiceManager.getService(ViewBinder.class).findBinding(webview);
        if (webBridge == null) {
            AppLog.e("ih5bridge is null for webview:" + (webview == null ? "null" : webview));
            return 0;
        }
        return webBridge.handleGoodsResult(data.toString());
    }
}
