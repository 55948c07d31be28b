package com.norvarel.framework.x5.bridge.base.jspackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import com.tencent.smtt.sdk.CookieManager;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.BridgeRegistry;
import com.norvarel.framework.web.bridge.basic.ClosePageListener;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.framework.web.bridge.basic.JsCallback;
import com.norvarel.framework.x5.base.WebChromeClientWrapper;
import com.norvarel.framework.web.bridge.basic.jspackage.IJsBridgeConfirm;
import com.norvarel.framework.web.bridge.basic.jshandler.ApiHandlerManager;
import com.norvarel.framework.web.bridge.model.ResponseItem;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge of an X5 (Tencent) WebView: the same protocol as
 * framework.web.bridge.basic.jspackage.DJsPackage, on X5 types.
 *
 * js packge的抽象类
 *
 * 站在包或者模块的角度
 */
public abstract class DJsPackage implements IJsBridgeConfirm, JsPackageHost {

    private static final Map<String, ArrayList<String>> nativeMethodWhitelist = new HashMap<>();
    private static boolean debugMode;
    private final Reference<WebView> webViewReference;
    private String cacheDir;
    private Map<String, Object> registeredObjects, fallbackObjects;
    private ArrayList<CallInfo> pendingCalls;
    private int counter;
    private volatile boolean javascriptDialogBlock;
    private boolean released;
    private ClosePageListener closeListener;
    private InnerJavascriptInterface jsInterface;
    private Handler mainHandler;
    private ApiHandlerManager apiHandlerManager;
    private Map<Integer, JsCallback> pendingCallbacks;

    private WebChromeClientWrapper chromeClient = new WebChromeClientWrapper() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // 如果不是阻塞式的，直接返回confirm
            if (!javascriptDialogBlock) {
                result.confirm();
            }
            super.onJsAlert(view, url, message, result);
            return true;
        }

        /**
         * 这里本质上是想实现js的阻塞调用，将会阻塞直到java端有返回，将通过prompt的返回值传递数据
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                if (message.startsWith("_dsbridge=")) {
                    result.confirm(jsInterface.call(message.substring("_dsbridge=".length()), defaultValue));
                    return true;
                }
            }

            // 如果不是阻塞式的，直接返回confirm
            if (!javascriptDialogBlock) {
                result.confirm();
            }

            super.onJsPrompt(view, url, message, defaultValue, result);
            return true;
        }
    };

    public DJsPackage(WebView webView) {
        counter = 0;
        javascriptDialogBlock = true;
        closeListener = null;
        jsInterface = new InnerJavascriptInterface();
        mainHandler = new Handler(Looper.getMainLooper());
        this.apiHandlerManager = new ApiHandlerManager();
        registeredObjects = new HashMap<>();
        fallbackObjects = new HashMap<>();
        pendingCallbacks = new HashMap<>();

        this.webViewReference = new WeakReference<>(webView);
        initWebView(webView);
    }

    @Override
    public final WebView getWebView() {
        return webViewReference.get();
    }

    public final Context getContext() {
        WebView view = getWebView();
        if (view == null) {
            return null;
        }
        return view.getContext();
    }

    private boolean isJsonObject(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    private String buildFailureResponse() {
        return buildResponse(-1, null);
    }

    private String buildResponse(int code, Object data) {
        return buildResponseWithMessage(code, "", data);
    }

    private String buildResponseWithMessage(int code, String msg, Object data) {
        ResponseItem responseItem = new ResponseItem();
        responseItem.code = code;
        responseItem.msg = msg;
        responseItem.data = data;
        return JSONUtils.toJSONString(responseItem);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(WebView webView) {
        cacheDir = webView.getContext().getFilesDir().getAbsolutePath() + "/webcache";

        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptThirdPartyCookies(webView, true);
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setAllowFileAccess(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCachePath(cacheDir);
        webSetting.setUseWideViewPort(true);
        addInternalJavascriptObject();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webView.addJavascriptInterface(jsInterface, "_dsbridge_ori");
        } else {
            String ua = webSetting.getUserAgentString();
            webSetting.setUserAgentString(ua + " _dsbridge");
        }
    }

    private String[] splitMethodName(String name) {
        String[] result = new String[]{"", name};
        int p = name.lastIndexOf('.');
        if (p != -1) {
            result[0] = name.substring(0, p);
            result[1] = name.substring(p + 1);
        }
        return result;
    }

    @Keep
    private void addInternalJavascriptObject() {
        addJsObject(new Object() {

            @JavascriptApi
            @Keep
            public boolean hasNativeMethod(Object jsonObject) throws JSONException {
                return DJsPackage.this.hasNativeMethod((JSONObject) jsonObject);
            }

            @JavascriptApi
            @Keep
            public String closePage(Object empty) throws JSONException {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (closeListener == null || closeListener.onClose()) {
                            Context context = getContext();
                            if (context instanceof Activity) {
                                ((Activity) context).onBackPressed();
                            }
                        }
                    }
                });
                return null;
            }

            @JavascriptApi
            @Keep
            public void disableJavascriptDialogBlock(Object jsonObject) throws JSONException {
                JSONObject jo = (JSONObject) jsonObject;
                DJsPackage.this.javascriptDialogBlock = !jo.getBoolean("disable");
            }

            @JavascriptApi
            @Keep
            public void dsinit(Object jsonObject) {
                DJsPackage.this.flushPendingCalls();
            }

            @JavascriptApi
            @Keep
            public void returnValue(final Object jsonObject) {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject jo = (JSONObject) jsonObject;
                        int id;
                        try {
                            // js异步回调的 id ，是整型
                            id = jo.getInt("id");
                            boolean complete = jo.getBoolean("complete");
                            JsCallback callback = pendingCallbacks.get(id);

                            Object data = null;
                            if (jo.has("data")) {
                                data = jo.get("data");
                            }

                            if (callback != null) {
                                // 进行js回调
                                callback.onResult(data);

                                //  如果异步请求结束，删除callback的执行
                                if (complete) {
                                    pendingCallbacks.remove(id);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "_dsb");
    }

    // region JsBridge object which will be called by js

    @Override
    public boolean hasNativeMethod(JSONObject jsonObject) throws JSONException {
        AppLog.log("QuKan", jsonObject.toString());
        String methodName = jsonObject.getString("name").trim();
        String type = jsonObject.getString("type").trim();
        //先查新桥的Handler
        if (apiHandlerManager.hasMethod(methodName, type)) {
            reportMethodStatus(methodName, true);
            return true;
        }
        //直接走遍历去查
        String[] nm = splitMethodName(methodName);
        Object jsb = registeredObjects.get(nm[0]);
        if (jsb == null) {
            jsb = fallbackObjects.get(nm[0]);
        }

        Object jsbFactory = BridgeRegistry.createInstance(nm[0], methodName);
        if (jsb instanceof AbstractApiHandler) {
            if (jsbFactory instanceof AbstractApiHandler) {
                AbstractApiHandler jsbHandler = (AbstractApiHandler) jsb;
                ((AbstractApiHandler) jsbFactory).setContext(jsbHandler.getBridge());
            }
        }

        //jsbFactory 不为空，则直接用jsbFactory进行调用
        if (jsbFactory != null) {
            jsb = jsbFactory;
        }

        if (jsb != null) {
            boolean asyn = false;
            Method method = null;
            Class<?> cls = jsb.getClass();
            try {
                method = cls.getMethod(nm[1], new Class<?>[]{Object.class, CompletionHandler.class});
                asyn = true;
            } catch (Exception e1) {
                try {
                    method = cls.getMethod(nm[1], new Class<?>[]{Object.class});
                } catch (Exception e2) {
                }
            }
            if (method != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    JavascriptApi annotation = method.getAnnotation(JavascriptApi.class);
                    if (annotation == null) {
                        reportMethodStatus(nm[1], false);
                        return false;
                    }
                }
                if ("all".equals(type) || (asyn && "asyn".equals(type)) || (!asyn && "syn".equals(type))) {
                    if (BridgeRegistry.isRegistered(methodName)) {
                        reportMethodStatus(nm[1], true);
                        return true;
                    }

                    if (isWhitelisted(methodName)) {
                        reportMethodStatus(nm[1], true);
                        return true;
                    }

                    reportMethodStatus(nm[1], false);
                    return false;
                }
            }
        }
        reportMethodStatus(nm[1], false);
        return false;
    }

    // endRegion

    private void evaluateScript(String javaScriptCode) {
        if (TextUtils.isEmpty(javaScriptCode)) {
            return;
        }

        WebView webView = getWebView();
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.evaluateJavascript(javaScriptCode, null);
        } else {
            webView.loadUrl("javascript:" + javaScriptCode);
        }
    }

    public void executeScript(final String script) {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (DJsPackage.this.released) {
                    return;
                }
                evaluateScript(script);
            }
        });
    }

    private synchronized void flushPendingCalls() {
        if (pendingCalls == null) {
            return;
        }

        for (CallInfo c : pendingCalls) {
            dispatchCall(c);
        }

        pendingCalls = null;
    }

    private void dispatchCall(CallInfo callInfo) {
        executeScript(String.format("window._handleMessageFromNative(%s)", callInfo.toString()));
    }


    @Override
    public void addHandler(Object handler) {
        addJsObject(handler, null);
    }

    @Override
    public void addJsObject(Object jsObject, String alias) {
        if (alias == null) {
            alias = "";
        }

        if (jsObject != null) {
            registeredObjects.put(alias, jsObject);
        }
    }

    private boolean isWhitelisted(String nativeMethodName) {
        if (nativeMethodWhitelist == null || nativeMethodWhitelist.isEmpty()) {
            return false;
        }
        String[] comp = splitMethodName(nativeMethodName);
        ArrayList<String> cls = nativeMethodWhitelist.get(comp[0]);
        if (cls == null || cls.isEmpty()) {
            return false;
        }

        return cls.contains(comp[1]);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // Hook for subclasses; does nothing by default.
    protected void reportMethodStatus(String methodName, boolean isSuccess) {
    }

    private static class CallInfo {
        private String data;
        private int callbackId;
        private String method;

        CallInfo(String method, int id, Object[] args) {
            if (args == null) {
                args = new Object[0];
            }
            this.data = new JSONArray(Arrays.asList(args)).toString();
            this.callbackId = id;
            this.method = method;
        }

        @Override
        public String toString() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("method", method);
                jo.put("callbackId", callbackId);
                jo.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }
    }

    private class InnerJavascriptInterface {

        private void PrintDebugInfo(String error) {
            AppLog.log("QuKan", error);
            if (DJsPackage.debugMode) {
                error = "DEBUG ERR MSG:\\n" + error.replaceAll("\\'", "\\\\'");
                executeScript(String.format("alert('%s')", error));
            }
        }

        @JavascriptInterface
        @Keep
        public String call(String methodName, String argStr) {
            //先查新桥的Handler
            if (apiHandlerManager.hasMethod(methodName, "all")) {
                ResponseItem item = apiHandlerManager.call(getBaseBridgeContext(), methodName, argStr);
                if (item != null) {
                    return buildResponse(1, item);
                }
            }

            //直接走遍历去查
            AppLog.log("QuKan", methodName + ", " + argStr);
            String[] nm = splitMethodName(methodName.trim());
            Object jsb = registeredObjects.get(nm[0]);

            // 查询当前fallbackObjects
            if (jsb == null) {
                jsb = fallbackObjects.get(nm[0]);
            }

            Object jsbFactory = BridgeRegistry.createInstance(nm[0], nm[1]);
            if (jsb instanceof AbstractApiHandler) {
                if (jsbFactory instanceof AbstractApiHandler) {
                    AbstractApiHandler jsbHandler = (AbstractApiHandler) jsb;
                    ((AbstractApiHandler) jsbFactory).setContext(jsbHandler.getBridge());
                }
            }

            //jsbFactory 不为空，则直接用jsbFactory进行调用
            if (jsbFactory != null) {
                jsb = jsbFactory;
            }

            if (jsb == null) {
                PrintDebugInfo("Js bridge  called, but can't find a corresponded JavascriptInterface object , please check your code!");
                return buildFailureResponse();
            }

            String callbackId = null;
            Object arg = null;
            JSONObject args;
            try {
                args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callbackId = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            } catch (JSONException e) {
                PrintDebugInfo(String.format("The argument of \"%s\" must be a JSON object string!", nm[1]));
                e.printStackTrace();
                return buildFailureResponse();
            }

            boolean asyn = false;
            Method method = null;
            Class<?> cls = jsb.getClass();
            try {
                method = cls.getMethod(nm[1], new Class<?>[]{Object.class, CompletionHandler.class});
                asyn = true;
            } catch (Exception e) {
                try {
                    method = cls.getMethod(nm[1], new Class<?>[]{Object.class});
                } catch (Exception ignore) {
                }
            }

            if (method == null) {
                PrintDebugInfo("Not find method \"" + nm[1] + "\" implementation! please check if the  signature or namespace of the method is right ");
                return buildFailureResponse();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                JavascriptApi annotation = method.getAnnotation(JavascriptApi.class);
                if (annotation == null) {
                    PrintDebugInfo("Method " + nm[1] + " is not invoked, since  it is not declared with JavascriptInterface annotation! ");
                    return buildFailureResponse();
                }
            }
            method.setAccessible(true);

            try {
                if (asyn) {
                    final String cb = callbackId;
                    method.invoke(jsb, arg, new CompletionHandler() {

                        @Override
                        public void complete(Object retValue) {
                            this.complete(retValue, true);
                        }

                        @Override
                        public void complete() {
                            this.complete(null, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            this.complete(value, false);
                        }

                        @Override
                        public void complete(Object retValue, boolean complete) {
                            try {
                                if (cb != null) {
                                    String ret;
                                    if (retValue instanceof String) {
                                        if (isJsonObject(retValue.toString())) {
                                            ret = retValue.toString();
                                        } else {
                                            ret = JSONObject.quote(retValue.toString());
                                        }
                                    } else {
                                        ret = JSONUtils.toJSONString(retValue);
                                    }

                                    String execJs = String.format("%s(%s);", cb, ret);
                                    if (complete) {
                                        execJs += "delete window." + cb;
                                    }
                                    executeScript(execJs);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Object ret = method.invoke(jsb, arg);
                    return buildResponse(1, ret);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PrintDebugInfo(String.format("Call failed：The parameter of \"%s\" in Java is invalid.", nm[1]));
                return buildFailureResponse();
            }
            return buildFailureResponse();
        }

    }
}
