package com.norvarel.qu.open.web.bridge.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norvarel.bridge.api.AbstractApi;
import com.norvarel.bridge.api.BasicApi;
import com.norvarel.bridge.api.ClipboardApi;
import com.norvarel.bridge.api.CocosApi;
import com.norvarel.bridge.api.CpcCommonApi;
import com.norvarel.bridge.api.CpcProxyApi;
import com.norvarel.bridge.api.CuLogApi;
import com.norvarel.bridge.api.GameApi;
import com.norvarel.bridge.api.MultimediaApi;
import com.norvarel.bridge.api.StepCounterApi;
import com.norvarel.bridge.api.StorageApi;
import com.norvarel.bridge.api.TrackerSdkApi;
import com.norvarel.bridge.api.UIApi;
import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.commoninterface.IWebView;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qu.open.BizBridgeRegisterInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with JavaScript on and the container's JS bridge: the page calls "_dsbridge" and reaches the
 * bridge api classes (JSApiResolver); callHandler("name", args) runs window.name(args...) when the page
 * defines it.
 */
public class DWebView extends WebView implements IWebView {
    private JsBridge bridge;

    public DWebView(Context context) {
        super(context);
        initBridge();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBridge();
    }

    private void initBridge() {
        getSettings().setJavaScriptEnabled(true);
        bridge = new JsBridge(this);
        addJavascriptInterface(bridge, "_dsbridge");
        JsBridge.attach(this);
    }

    @Override
    public void addJavascriptObject(Object object, String namespace) {
        bridge.add(object, namespace);
    }

    public void callHandler(String method) {
        callHandler(method, new Object[0]);
    }

    @Override
    public void callHandler(String method, Object[] args) {
        evaluateJavascript(buildHandlerScript(method, args), null);
    }

    /** "window.m && window.m(a, b)" with the arguments written as JSON values. */
    public static String buildHandlerScript(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String list = array.toString();
        return "window." + method + " && window." + method + "(" + list.substring(1, list.length() - 1) + ")";
    }

    /** The page's "_dsbridge": "ns.method" with {"data":…, "_dscbstub":"cb"} reaches the api's method. */
    public static class JsBridge {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Map<String, Object> objects = new HashMap<>();
        private final View view;

        public JsBridge(View view) {
            this.view = view;
        }

        /** Registers the bridge's api classes and the app's (once), then gives the web view one of each. */
        public static void attach(IWebView webView) {
            BizBridgeRegisterInterface biz = ServiceManager.getService(BizBridgeRegisterInterface.class);
            if (!JSApiResolver.isInitialized()) {
                for (Class<?> api : new Class<?>[]{AbstractApi.class, BasicApi.class, ClipboardApi.class, CocosApi.class,
                        CpcCommonApi.class, CpcProxyApi.class, CuLogApi.class, GameApi.class, MultimediaApi.class,
                        StepCounterApi.class, StorageApi.class, TrackerSdkApi.class, UIApi.class}) {
                    JSApiResolver.registerApiHandler(api);
                }
                if (biz != null) {
                    biz.registerOnceWhenEnterWebView();
                }
                JSApiResolver.setInitialized(true);
            }
            if (biz != null) {
                biz.registerEveryTimeWhenEnterWebView();
            }
            JSApiResolver.init(webView);
        }

        public void add(Object object, String namespace) {
            objects.put(namespace == null ? "" : namespace, object);
        }

        /** The api object and its bridge method for "ns.name", or null. */
        private Object[] resolve(String method) {
            int dot = method.lastIndexOf('.');
            String ns = dot < 0 ? "" : method.substring(0, dot), name = method.substring(dot + 1);
            Object api = JSApiResolver.getApiObj(ns, name);
            api = api != null ? api : objects.get(ns);
            for (Method m : api == null ? new Method[0] : api.getClass().getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptApi.class)) {
                    return new Object[]{api, m};
                }
            }
            return null;
        }

        private static String answer(int code, Object data) {
            return "{\"code\":" + code + (data == null ? "" : ",\"data\":" + JSONUtils.toJSONString(data)) + "}";
        }

        @JavascriptInterface
        public String call(String method, String argStr) {
            try {
                JSONObject args = new JSONObject(argStr);
                Object data = args.opt("data");
                if ("_dsb.hasNativeMethod".equals(method)) {
                    return answer(0, resolve(((JSONObject) data).getString("name")) != null);
                }
                Object[] found = resolve(method);
                if (found == null) {
                    return answer(-1, null);
                }
                if (found[0] instanceof AbstractApiHandler) {
                    HybridContext context = new HybridContext();
                    context.setWebView(view);
                    ((AbstractApiHandler) found[0]).setHybridContext(context);
                }
                Method m = (Method) found[1];
                if (m.getParameterTypes().length == 1) {
                    return answer(0, m.invoke(found[0], data));
                }
                final String cb = args.optString("_dscbstub", null);
                m.invoke(found[0], data, (CompletionHandler<Object>) value -> {
                    if (cb != null) {
                        MAIN.post(() -> evaluate(cb + "(" + JSONUtils.toJSONString(value) + ");delete window." + cb));
                    }
                });
                return answer(0, null);
            } catch (Exception e) {
                e.printStackTrace();
                return answer(-1, null);
            }
        }

        private void evaluate(String script) {
            if (view instanceof WebView) {
                ((WebView) view).evaluateJavascript(script, null);
            } else if (view instanceof com.tencent.smtt.sdk.WebView) {
                ((com.tencent.smtt.sdk.WebView) view).evaluateJavascript(script, null);
            }
        }
    }
}
