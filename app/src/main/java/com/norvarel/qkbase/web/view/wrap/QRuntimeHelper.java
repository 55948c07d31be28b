/*
 * Decides whether a page should run on the quick-app runtime and builds the matching WebView and
 * CallProxy. Every decision reads the q_runtime_type feature from SwitchApi: its enable flag gates
 * the decision, and its config object supplies the level, the ignore list of url fragments and the
 * for_q_runtime marker. createWebView combines isQRuntimeUrl, which checks switch, level and the
 * QRuntimeType url parameter in that order, with isIgnored, while createCallProxy uses
 * isForQRuntime. Values read from the feature are kept in static fields, so later changes to the
 * feature are mostly not seen within the process.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.framework.util.CallProxy;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 快应用Runtime
 */
public class QRuntimeHelper {

    /**
     * When set, each method here passes its arguments to this first and returns the trampoline's
     * value instead of its own when the result is handled and not fallThrough.
     */
    public static MethodTrampoline sMethodTrampoline;

    // 是否进行过有效判断
    private static Boolean qRuntimeEnabled;
    // 运行级别 all_v3:全场景, link_v3:按链接参数, 缺省none
    private static String cachedLevel;
    // h5任务标记，for_q_runtime值为0时，忽略特殊处理。
    private static String forQRuntime;
    // 配置表
    private static JsonObject config;
    // 忽略webview白名单
    private static List<String> ignoreList;

    /**
     * 是否开启快应用Runtime
     *
     * @return true,开启
     */
    public static boolean isEnabled() {
        MethodBeat.i(8548);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12713, null, new Object[0], Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8548);
                return value;
            }
        }
        // Without a handled trampoline result this method reports false; nothing in this class
        // reads the feature switch for it.
        MethodBeat.o(8548);
        return false;
    }

    private static boolean isRuntimeSwitchOn() {
        MethodBeat.i(8549);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 12715, null, new Object[0], Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8549);
                return value;
            }
        }
        boolean trampolineResult = true;
        // Only a true result short-circuits: a cached false falls through and queries SwitchApi
        // again on every call, so the switch can turn on later in the process but never back off.
        if (Boolean.TRUE.equals(qRuntimeEnabled)) {
            MethodBeat.o(8549);
            return trampolineResult;
        }
        FeaturesItemModel model = ServiceManager.getService(SwitchApi.class).getFeature("q_runtime_type");
        // A missing feature or any enable value other than 1 counts as off, so enable 0 and enable
        // 2 both give false.
        if (model == null || model.enable != 1) {
            trampolineResult = false;
        }
        qRuntimeEnabled = trampolineResult;

        trampolineResult = Boolean.TRUE.equals(qRuntimeEnabled);
        MethodBeat.o(8549);
        return trampolineResult;
    }

    /**
     * 判断的运行级别
     *
     * @return true，运行级别匹配
     */
    private static boolean isLevelMatch(String level) {
        MethodBeat.i(8550);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 12717, null, new Object[]{level}, Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8550);
                return value;
            }
        }
        // The level is read from the config once; a missing or empty value becomes "none", which
        // matches neither "all_v3" nor "link_v3". For example, config {"level":"link_v3"} makes
        // isLevelMatch("all_v3") false and isLevelMatch("link_v3") true.
        if (cachedLevel == null) {
            JsonElement levelResult = getConfig().get("level");
            String levelResult2 = TextUtils.isEmpty(levelResult == null ? null : levelResult.getAsString()) ? "none" : levelResult.getAsString();
            cachedLevel = levelResult2;
        }
        boolean trampolineResult = TextUtils.equals(cachedLevel, level);
        MethodBeat.o(8550);
        return trampolineResult;
    }

    /**
     * 是否跟随h5的任务。
     */
    public static boolean isForQRuntime() {
        MethodBeat.i(8551);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12719, null, new Object[0], Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8551);
                return value;
            }
        }
        // A missing for_q_runtime key leaves the cache null, so the key is looked up again on the
        // next call; getConfig is itself cached, so this lookup stays cheap.
        if (forQRuntime == null) {
            String for_q_runtime;
            JsonElement for_q_runtime2 = getConfig().get("for_q_runtime");
            if (for_q_runtime2 == null) {
                for_q_runtime = null;
            } else {
                for_q_runtime = for_q_runtime2.getAsString();
            }
            forQRuntime = for_q_runtime;
        }
        // Only the exact string "0" turns this off; a missing key, "1" or any other value gives
        // true.
        boolean trampolineResult = !TextUtils.equals(forQRuntime, "0");
        MethodBeat.o(8551);
        return trampolineResult;
    }

    /**
     * 配置表
     *
     * @return 缺省{}
     */
    private static JsonObject getConfig() {
        MethodBeat.i(8552);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 12720, null, new Object[0], JsonObject.class);
            if (result.handled && !result.fallThrough) {
                JsonObject value = (JsonObject) result.value;
                MethodBeat.o(8552);
                return value;
            }
        }
        // The config is fetched once and cached. A missing feature or a null config becomes an
        // empty JsonObject, so callers can call get without a null check and simply receive null
        // for absent keys.
        if (config == null) {
            FeaturesItemModel featuresItemModel = ServiceManager.getService(SwitchApi.class).getFeature("q_runtime_type");
            JsonObject jsonConfig = featuresItemModel == null ? null : featuresItemModel.getConfig();
            if (jsonConfig == null) {
                jsonConfig = new JsonObject();
            }
            config = jsonConfig;
        }
        JsonObject jsonConfig = config;
        MethodBeat.o(8552);
        return jsonConfig;
    }

    /**
     * 页面url是否在忽略名单中
     *
     * @return true，忽略
     */
    public static boolean isIgnored(Context context, String url) {
        MethodBeat.i(8553);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12721, null, new Object[]{context, url}, Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8553);
                return value;
            }
        }
        // With no url, the route parameter field_url of the hosting activity is used; if that is
        // also empty, the placeholder "EMPTY" keeps url non-null for the contains checks below.
        if (TextUtils.isEmpty(url)) {
            String urlFromActivity = getUrlFromActivity(context);
            url = urlFromActivity;
            if (TextUtils.isEmpty(urlFromActivity)) {
                url = "EMPTY";
            }
        }

        List<String> arrayList;
        List<String> ignoreList = QRuntimeHelper.ignoreList;
        // The ignore list is built once from the config's ignore array. A missing or non-array
        // value yields an empty list, which is cached too, so the config is not read again.
        if (ignoreList == null) {
            arrayList = new ArrayList<>();
            JsonElement ignore = getConfig().get("ignore");
            JsonArray asJsonArray;
            if (ignore == null || !ignore.isJsonArray()) {
                asJsonArray = null;
            } else {
                asJsonArray = ignore.getAsJsonArray();
            }
            int i;
            if (asJsonArray != null) {
                for (i = 0; i < asJsonArray.size(); i++) {
                    arrayList.add(asJsonArray.get(i).getAsString());
                }
            }

            ignoreList = arrayList;
            QRuntimeHelper.ignoreList = arrayList;
        }
        // An empty list returns false without looking at the url.
        if (ignoreList.isEmpty()) {
            MethodBeat.o(8553);
            return false;
        }
        for (String next : ignoreList) {
            // An entry matches when it is non-empty and appears anywhere in the url; empty entries
            // are skipped because every string contains the empty string. For example, entry
            // "pay.html" matches a url ending in "/pay.html?a=1".
            if (!(TextUtils.isEmpty(next) || !url.contains(next))) {
                MethodBeat.o(8553);
                return true;
            }
        }
        MethodBeat.o(8553);
        return false;
    }

    private static String getUrlFromActivity(Context context) {
        MethodBeat.i(8554);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 12722, null, new Object[]{context}, String.class);
            if (result.handled && !result.fallThrough) {
                String value = (String) result.value;
                MethodBeat.o(8554);
                return value;
            }
        }
        Activity activity = null;
        // Only an Activity context carries an intent to read; any other Context, including null,
        // gives null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            MethodBeat.o(8554);
            return null;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            MethodBeat.o(8554);
            return null;
        }
        // field_url is read through RouteParams from the activity's launch intent.
        String fieldUrl = RouteParams.getInstance(intent).getString("field_url");
        MethodBeat.o(8554);
        return fieldUrl;
    }

    /**
     * 判断url 是否目标快应用Runtime
     *
     * @param url url
     * @return true，加载
     */
    public static boolean isQRuntimeUrl(String url) {
        MethodBeat.i(8555);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12723, null, new Object[]{url}, Boolean.TYPE);
            if (result.handled && !result.fallThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(8555);
                return value;
            }
        }
        // The checks run in order: switch off gives false, and level all_v3 gives true for any
        // url, including an empty one. Otherwise only link_v3 with a non-empty url goes on to
        // inspect the url.
        if (!isRuntimeSwitchOn()) {
            MethodBeat.o(8555);
            return false;
        }

        if (isLevelMatch("all_v3")) {
            MethodBeat.o(8555);
            return true;
        }

        if (TextUtils.isEmpty(url) || !isLevelMatch("link_v3")) {
            MethodBeat.o(8555);
            return false;
        }

        boolean equals;
        try {
            // The url must carry QRuntimeType=1 exactly: "?QRuntimeType=1" gives true, while
            // "?QRuntimeType=2" or no parameter gives false. getQueryParameter throws on opaque
            // URIs, and the catch turns that into false.
            equals = TextUtils.equals(Uri.parse(url).getQueryParameter("QRuntimeType"), "1");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            equals = false;
        }
        MethodBeat.o(8555);
        return equals;
    }

    public static WebView createWebView(Context context, String url) {
        MethodBeat.i(8556);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12724, null, new Object[]{context, url}, WebView.class);
            if (result.handled && !result.fallThrough) {
                WebView value = (WebView) result.value;
                MethodBeat.o(8556);
                return value;
            }
        }
        // isIgnored runs only after isQRuntimeUrl returns true, so the ignore list and the
        // activity url are read only for candidate pages; an ignored page falls back to the plain
        // WrapScrollWebView.
        if (isQRuntimeUrl(url) && !isIgnored(context, url)) {
            QWrapScrollWebView view = new QWrapScrollWebView(context);
            MethodBeat.o(8556);
            return view;
        }
        WrapScrollWebView view = new WrapScrollWebView(context);
        MethodBeat.o(8556);
        return view;
    }

    public static CallProxy createCallProxy() {
        MethodBeat.i(8557);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12725, null, new Object[0], CallProxy.class);
            if (result.handled && !result.fallThrough) {
                CallProxy value = (CallProxy) result.value;
                MethodBeat.o(8557);
                return value;
            }
        }
        // The proxy is built with the isForQRuntime flag, which is true unless the config's
        // for_q_runtime is "0".
        CallProxy proxy = new CallProxy(isForQRuntime());
        MethodBeat.o(8557);
        return proxy;
    }
}
