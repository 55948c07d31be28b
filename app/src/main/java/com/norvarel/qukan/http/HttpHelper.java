package com.norvarel.qukan.http;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosdk.pb.InnoValue;
import com.sylelix.innosecure.InnoSecureMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.http.napi.PreparedRequest;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.dialog.LoadingDialog;
import com.norvarel.qukan.guest.GuestManager;
import com.norvarel.qukan.http.interceptor.HostRewriteInterceptor;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.PopupManager;
import com.norvarel.qukan.report.DeviceIdProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class HttpHelper {

    //请求记录表[owner -> 请求]
    private static WeakHashMap<Object, ArrayList<WeakReference<HttpTask>>> callsByOwner = new WeakHashMap<>();
    /**
     * WeakHashMap compares keys with equals, but an entry lasts only while its key String object
     * is strongly reachable somewhere else. The task lists hold weak references, so tracking never
     * keeps a task alive.
     */
    private static WeakHashMap<String, ArrayList<WeakReference<HttpTask>>> callsByUrl = new WeakHashMap<>();
    //正在执行请求的 url
    private static final List<String> pendingUrls = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> ignoredUrls = Collections.synchronizedList(new ArrayList<String>());

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static InnoSecureMain innoSecure;

    private static AtomicBoolean asyncDisabled = new AtomicBoolean(false);

    private static LoadingDialog loadingDialog;


    /**
     * Hot-patch hook. Every method below first offers its call here, and when the result is
     * intercepted without callOriginal, that result replaces the method body entirely.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 生成并执行请求
     *
     * @param context 用户的生命周期
     * @param request 当前请求
     * @param <T>     数据类型
     * @return 数据
     * @throws IOException io exception
     */
    @SuppressWarnings("unchecked")
    public static <T> T request(Context context, HttpRequest2 request) throws IOException {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21786, null,
                    new Object[] { context, request },
                    Object.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (T) __tr.result;
            }
        }

        // A non-empty getUrl takes precedence. This url is only the in-flight key; the request
        // itself goes to apiRequest.getUrl().
        String url = TextUtils.isEmpty(request.getUrl()) ? request.getApiRequest().getUrl() : request.getUrl();

        if (request.isDebugEnabled()) {
            // Callers must handle null here as "already requesting", not as an empty result.
            if (url != null && pendingUrls.contains(url)) {
                Logger.debug("请求中...");
                return null;
            }
        }

        if (request.isCacheEnabled()) {
            showLoadingIfNeeded(context);
        }

        // Recorded only after the loading dialog is requested, and removed only once getString
        // returns normally.
        if (request.isDebugEnabled()) {
            if (url != null) {
                pendingUrls.add(url);
            }
        }

        // The HTTP client gets the application context, while the per-user values below still read
        // from the caller's context.
        Context applicationContext = context.getApplicationContext();

        List<NameValuePair> list = request.getParams();
        // The same tk and innoseed values go both into the X-Tk and X-InnoSeed headers and into
        // the parameters below.
        Map<String, String> headers = addAuthHeaders(context, request.getHeaders());

        list.add(new NameValuePair("tk", getInnoValue(context).getTk()));
        list.add(new NameValuePair("innoseed", getInnoValue(context).getInnoSeed()));
        list.add(new NameValuePair("tuid", getTuid(context)));
        list.add(new NameValuePair("oaid", getOaid()));
        // Defaults to an empty string when no guid has been stored.
        String guid = (String) PreferenceUtil.getValue(context, "key_app_guid", (Object) "");
        list.add(new NameValuePair("guid", guid));
        list.add(new NameValuePair("env", AppConfig2.isTestEnvironment() ? "qukan_test" : "qukan_prod"));
        list.add(new NameValuePair("distinct_id", DeviceUtils.getSystemAndroidId()));
        list.add(new NameValuePair("device_code", DeviceUtils.getDeviceId(context)));
        list.add(new NameValuePair("traceId", DeviceIdProvider.getDeviceId(context)));
        list.add(new NameValuePair("guest_token", GuestManager.getInstance().getUserId(context)));
        if (AppConfig2.isPlugin()) {
            list.add(new NameValuePair("plugin", "1"));
        }

        ApiRequestSpec apiRequest = new DelegatingResponse(request.getApiRequest());

        String newResponse;

        // In encrypted mode every parameter, plus IoUtils2's basic parameters, is folded into
        // qdata. Only qdata and x_app_name travel in the clear.
        if (request.isEncrypted()) {
            list.addAll(IoUtils2.getBasicParams());
            String qdata = encryptParams(request, list, true);
            newResponse = getHttpClient(applicationContext).getString(request.getMethod(), apiRequest.getUrl(), headers,
                    NameValueUtils.getInstance().add("qdata", qdata).add("x_app_name", "News.feed").getPairs(), new Configure.NewEncodeConfigure());
        } else {
            list.add(new NameValuePair("x_app_name", "News.feed"));
            newResponse = getHttpClient(applicationContext).getString(request.getMethod(), apiRequest.getUrl(), headers, list);
        }

        if (url != null) {
            pendingUrls.remove(url);
        }

        // Unchecked cast. If the caller's T does not match what getObj returns, the
        // ClassCastException surfaces at the caller's assignment.
        return (T) apiRequest.getObj(newResponse);
    }

    /**
     * 请求原始 Response，不作任何处理
     *
     * @param context 用户的生命周期
     * @param request 当前请求
     * @return Response
     * @throws IOException io exception
     */
    public static HttpResponse requestRaw(Context context, HttpRequest2 request) throws IOException {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21788, null,
                    new Object[] { context, request },
                    HttpResponse.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (HttpResponse) __tr.result;
            }
        }

        List<NameValuePair> list = request.getParams();
        Map<String, String> headers = request.getHeaders();
        HttpResponse newResponse;

        ApiRequestSpec apiRequest = request.getApiRequest();

        if (request.isEncrypted()) {
            list.addAll(IoUtils2.getBasicParams());
            String qdata = encryptParams(request, list, true);
            newResponse = getHttpClient(context).execute(request.getMethod(), apiRequest.getUrl(), headers,
                    NameValueUtils.getInstance().add("qdata", qdata).add("x_app_name", "News.feed").getPairs(), new Configure.NewEncodeConfigure());
        } else {
            list.add(new NameValuePair("x_app_name", "News.feed"));
            newResponse = getHttpClient(context).execute(request.getMethod(), apiRequest.getUrl(), headers, list);
        }

        return newResponse;
    }

    /**
     * async api
     *
     * @param context 用户的生命周期
     * @param request 当前请求
     * @return Cancellable
     */
    public static HttpTask requestAsync(final Context context, final HttpRequest2 request) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21789, null,
                    new Object[] { context, request },
                    HttpTask.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (HttpTask) __tr.result;
            }
        }

        // A null context falls back to the application. No loading dialog is shown for it, and
        // owner tracking then uses the application as the key.
        Context ctx = context == null ? App.get() : context;

        String url = TextUtils.isEmpty(request.getUrl()) ? request.getApiRequest().getUrl() : request.getUrl();

        if (request.isDebugEnabled()) {
            if (url != null && pendingUrls.contains(url)) {
                Logger.debug("请求中...");
                return null;
            }
        }

        if (request.isCacheEnabled() && ctx != App.get()) {
            showLoadingIfNeeded(ctx);
        }

        if (request.isDebugEnabled()) {
            if (url != null) {
                pendingUrls.add(url);
            }
        }

        // Sign-up and encryption happen in doRequest, so on the main thread they are pushed onto a
        // pool thread.
        if (shouldRequestAsync()) {

            //创建代理
            CancellableDelegate cancellable = new CancellableDelegate();
            cancellable.setReleased(true);

            //请求
            Runnable request2 = () -> deliverAsync(ctx, request, cancellable);
            ThreadPool.getInstance().execute(request2);

            return cancellable;
        } else {
            return doRequest(ctx, request, ctx.getApplicationContext());
        }
    }

    /**
     * 执行请求，并把结果交给代理
     */
    static void deliverAsync(Context context, HttpRequest2 request, CancellableDelegate delegate) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(4106, 21825, null,
                    new Object[] { context, request, delegate },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        HttpTask raw = doRequest(context, request, context.getApplicationContext());
        delegate.setDelegate(raw);
    }

    /**
     * 请求接口
     */
    private static HttpTask doRequest(final Context context, HttpRequest2 request, Context app) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21791, null,
                    new Object[] { context, request, app },
                    HttpTask.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (HttpTask) __tr.result;
            }
        }

        List<NameValuePair> list = request.getParams();
        final Map<String, String> headers = addAuthHeaders(context, request.getHeaders());

        list.add(new NameValuePair("tk", getInnoValue(context).getTk()));
        list.add(new NameValuePair("innoseed", getInnoValue(context).getInnoSeed()));
        list.add(new NameValuePair("tuid", getTuid(context)));
        list.add(new NameValuePair("oaid", getOaid()));
        String guid = (String) PreferenceUtil.getValue(context, "key_app_guid", (Object) "");
        list.add(new NameValuePair("guid", guid));
        list.add(new NameValuePair("env", AppConfig2.isTestEnvironment() ? "qukan_test" : "qukan_prod"));
        list.add(new NameValuePair("distinct_id", DeviceUtils.getSystemAndroidId()));
        list.add(new NameValuePair("device_code", DeviceUtils.getDeviceId(context)));
        list.add(new NameValuePair("traceId", DeviceIdProvider.getDeviceId(context)));
        list.add(new NameValuePair("guest_token", GuestManager.getInstance().getUserId(context)));
        if (AppConfig2.isPlugin()) {
            list.add(new NameValuePair("plugin", "1"));
        }


        ApiRequestSpec apiRequest = new DelegatingResponse(request.getApiRequest());
        // Written back so that anything reading request.getApiRequest() afterwards gets the
        // wrapper, not the original spec.
        request.setApiRequest(apiRequest);

        HttpTask httpTask;

        if (request.isEncrypted()) {
            //encode
            list.addAll(IoUtils2.getBasicParams());
            String qdata = encryptParams(request, list, true);

            Configure configure = request.getConfigure();

            // Only the encrypted path gets a default configure. The plain path passes
            // request.getConfigure() as it is, even when it is null.
            if (configure == null) {
                configure = new Configure.NewEncodeConfigure();
            }

            List<NameValuePair> pairs = NameValueUtils.getInstance().add("qdata", qdata).add("x_app_name","News.feed").getPairs();

            Log.e("HttpHelper","11 realRequest:   list:" + pairs);
            httpTask = getHttpClient(app).enqueue(request.getMethod(), apiRequest.getUrl(), headers,
                    pairs, configure, new HttpResponseHandler(context, request));
        } else {
            //origin
            Configure configure = request.getConfigure();
            list.add(new NameValuePair("x_app_name","News.feed"));
            // 明文参数含有 token，只记录数量
            Log.e("HttpHelper","22 realRequest:   params:" + list.size());
            httpTask = getHttpClient(app).enqueue(request.getMethod(), apiRequest.getUrl(), headers,
                    list, configure, new HttpResponseHandler(context, request));
        }

        // Keyed by the wrapper's url. cancelRequest must therefore be given that same url string.
        trackByUrl(apiRequest.getUrl(), new WeakReference<>(httpTask));
        trackByOwner(context, new WeakReference<>(httpTask));
        return httpTask;
    }

    private static String getTuid(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21794, null,
                    new Object[] { context },
                    String.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (String) __tr.result;
            }
        }

        return InnoMain.loadTuid(context);
    }

    private static InnoValue getInnoValue(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21795, null,
                    new Object[] { context },
                    InnoValue.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (InnoValue) __tr.result;
            }
        }

        return InnoMain.getInnoValue(context);
    }

    private static String getOaid() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21796, null,
                    new Object[] {},
                    String.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (String) __tr.result;
            }
        }

        return JFIdentifierManager.getInstance().getOaid();
    }

    /**
     * Idempotent and synchronized. It installs the optional test-host rewrite and creates
     * innoSecure, which encryptParams needs.
     */
    public static synchronized void init(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(41, 21797, null,
                    new Object[] { context },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        // getHttpClient checks this flag before calling here, so the lock is taken only until the
        // first init completes.
        if (initialized.get()) {
            return;
        }

        // The host rewrite applies only where test hosts are allowed and a non-empty key_test_host
        // has been stored.
        if (AppConfig2.canUseTestHost()) {
            String testHost = (String) PreferenceUtil.getValue(context, "key_test_host", (Object) "");
            if (!TextUtils.isEmpty(testHost)) {
                ServiceLocator.createHttpApi().addInterceptor(new HostRewriteInterceptor(testHost));
            }
        }

        if (innoSecure == null) {
            // Always built with App.get(), never with the passed context, so it is not tied to an
            // Activity.
            innoSecure = new InnoSecureMain(App.get(),
                    "feed",
                    "iVBORw0KGgoAAAANSUhEUgAAAAoAAAAKCAIAAAACUFjqAAABbklEQVR4AQAfAOD/AKmSzHhhNL4956b9F9qEAvrhnT/qhEPZ8eySafoZrQAfAOD/AIH1fQEiDmMIa7Hu2oW658+H9MrPADWSzHiONL49KAAfAOD/AGv9F9o7AvrhxjrqhENx8eySHl4ZrYE7fQEi2jIIawAfAOD/ALF32oW69suH9MrPACr29q9ccnStqb54TS5xQNbe/gAfAOD/AE2Dk6eiuw9VNQ2JcrRtInUYuPMe0bjHY5ltQbk3VAAfAOD/AFfsh/AB0NdQBJOY1+boQ0VjKMYHx35SWVYHPwIe7AAfAOD/ANfN4dJr14mK0IdMJ2vaqnf0NVOkql+1nd0qZRjfEgAfAOD/AG8Gw1SVHHbRwIo1OdqVMRHKgXSasJoKEV28JLXBeAAfAOD/AHEaCKLmJ1JqcschQsLDih23IC7IgUy3q3QDmR1QaQEfAOD/AHxLIl+r7bmoouIEh/RfjK8Bll6HKHyfKdsu72Rjx5cqmG/n2cQnAAAAAElFTkSuQmCC",
                    "");
        }

        // Set last, so a thread that sees true also sees innoSecure assigned.
        initialized.set(true);
    }

    private static PreparedRequest getHttpClient(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21800, null,
                    new Object[] { context },
                    PreparedRequest.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (PreparedRequest) __tr.result;
            }
        }

        // Lazy init, for callers that never called init themselves.
        if (!initialized.get()) {
            init(context == null ? App.get() : context);
        }

        return ServiceLocator.createHttpApi();
    }

    /**
     * For header define
     *
     * @param context 用户生命周期
     * @param headers 头
     * @return headers
     */
    public static Map<String, String> addAuthHeaders(Context context, Map<String, String> headers) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21801, null,
                    new Object[] { context, headers },
                    Map.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (Map) __tr.result;
            }
        }

        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put("X-Tk", getInnoValue(context).getTk());
        headers.put("X-InnoSeed", getInnoValue(context).getInnoSeed());

        return headers;
    }

    /**
     * 参数转成 JSON 后加密，再以 Base64 编码
     */
    private static String encryptParams(HttpRequest2 request, List<NameValuePair> list, boolean needEncrypt) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21803, null,
                    new Object[] { request, list, needEncrypt },
                    String.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (String) __tr.result;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Duplicate names keep the last value, so the identity values appended after getParams
            // win over same-named request params. A null value removes its name, so that parameter
            // is left out.
            for (NameValuePair nvp : list) {
                jsonObject.put(nvp.getName(), nvp.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String dataRaw = jsonObject.toString();
        // The params are encrypted before getHttpClient runs, so the lazy init must come first here.
        if (!initialized.get()) {
            init(App.get());
        }
        byte[] bytes = innoSecure.innoSecureEncodeV2(dataRaw);
        if (bytes == null) {
            Logger.error("inno secure failed");
            // The empty string is then sent as qdata rather than failing the request.
            return "";
        }
        // NO_WRAP keeps qdata on one line, with no line breaks inside a form value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    private static void showLoadingIfNeeded(final Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21804, null,
                    new Object[] { context },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        // Only an Activity can host the dialog. The reference is dropped without dismissing
        // anything already shown.
        if (!(context instanceof Activity)) {
            loadingDialog = null;
            return;

        }
        if (isAppInBackground(context)) {
            loadingDialog = null;
            return;
        }

        // Dialogs must be created and shown on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoading(context);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                // A separate hook for this Runnable, independent of the outer class's one.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {

                    if (sMethodTrampoline != null) {
                        TrampolineResult __tr = sMethodTrampoline.invoke(1, 21847, this, new Object[] { },
                                void.class);
                        if (__tr.intercepted && !__tr.callOriginal) {
                            return;
                        }
                    }

                    showLoading(context);

                }
            });
        }
    }

    /**
     * Main thread only. The context is always an Activity, because the only caller checks that
     * first.
     */
    private static void showLoading(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21805, null,
                    new Object[] { context },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        // Dismisses any dialog still showing first, so at most one is referenced at a time.
        dismissDialog();

        loadingDialog = new LoadingDialog(context);
        PopupManager.show((Activity) context, loadingDialog);
    }

    /**
     * Never throws. Any exception from hiding is printed and swallowed.
     */
    public static void hideLoading() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21806, null,
                    new Object[] { },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        try {
            hideLoadingSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called from any thread. Dismissal is always done on the main thread.
     */
    public static void hideLoadingSafely() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21807, null,
                    new Object[] { },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissDialog();
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {

                    if (sMethodTrampoline != null) {
                        TrampolineResult __tr = sMethodTrampoline.invoke(1, 21848, this, new Object[] { },
                                void.class);
                        if (__tr.intercepted && !__tr.callOriginal) {
                            return;
                        }
                    }

                    dismissDialog();
                }
            });
        }
    }

    private static void dismissDialog() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21808, null,
                    new Object[] { },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Treats the app as in the background only when the top running task belongs to another
     * package. An empty list or any exception, including a null topActivity, gives false.
     */
    private static boolean isAppInBackground(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21809, null,
                    new Object[] { context },
                    boolean.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (Boolean) __tr.result;
            }
        }

        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(1);
            if (!appProcesses.isEmpty()) {
                ComponentName componentName = appProcesses.get(0).topActivity;
                if (!componentName.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //false by default
        return false;
    }

    /**
     * Async only from the main thread and only while asyncDisabled is false. Worker threads run
     * the request inline.
     */
    private static boolean shouldRequestAsync() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21810, null,
                    new Object[] { },
                    boolean.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (Boolean) __tr.result;
            }
        }

        return !asyncDisabled.get() && isMainThread();
    }

    public static boolean isMainThread() {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21811, null,
                    new Object[] { },
                    boolean.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return (Boolean) __tr.result;
            }
        }

        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static synchronized void trackByUrl(String url, WeakReference<HttpTask> call) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21814, null,
                    new Object[] { url, call },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (url == null || call == null) {
            return;
        }

        try {
            ArrayList<WeakReference<HttpTask>> calls = callsByUrl.get(url);
            if (calls == null) {
                calls = new ArrayList<>();
                callsByUrl.put(url, calls);
            }
            calls.add(call);
        } catch (Exception e) {
            if (App.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    private static synchronized void trackByOwner(Object owner, WeakReference<HttpTask> call) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21815, null,
                    new Object[] { owner, call },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (owner == null || call == null) {
            return;
        }

        try {
            ArrayList<WeakReference<HttpTask>> calls = callsByOwner.get(owner);
            if (calls == null) {
                calls = new ArrayList<>();
                callsByOwner.put(owner, calls);
            }
            calls.add(call);
        } catch (Exception e) {
            if (App.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks backwards so that remove does not shift entries still to be visited. The whole entry
     * is dropped afterwards, including cleared references.
     */
    private static synchronized void cancelByOwner(Object owner) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(10, 21816, null,
                    new Object[] { owner },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (owner == null) {
            return;
        }

        try {
            ArrayList<WeakReference<HttpTask>> calls = callsByOwner.get(owner);
            if (calls == null || calls.size() == 0) {
                return;
            }
            for (int i = calls.size() - 1; i >= 0; i--) {
                WeakReference<HttpTask> ref = calls.get(i);
                if (ref != null) {
                    HttpTask call = ref.get();
                    if (call != null) {
                        call.cancel();
                        calls.remove(ref);
                    }
                }
            }
            callsByOwner.remove(owner);
        } catch (Exception e) {
            if (App.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelByContext(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21817, null,
                    new Object[] { context },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        cancelByOwner(context);
    }


    /**
     * Accepts an ApiRequestSpec or a url String. Any other type, null or an empty url does
     * nothing.
     */
    public static synchronized void cancelRequest(Object request) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21818, null,
                    new Object[] { request },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        if (request == null) {
            return;
        }

        String url = null;

        if (request instanceof ApiRequestSpec) {
            url = ((ApiRequestSpec) request).getUrl();
        } else if (request instanceof String) {
            url = (String) request;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Also cancels OkHttp calls tagged with this url, which are not kept in callsByUrl.
        OkHttpUtils.getInstance().cancel(url);


        ArrayList<WeakReference<HttpTask>> calls = callsByUrl.get(url);
        if (calls == null || calls.size() == 0) {
            return;
        }
        for (int i = calls.size() - 1; i >= 0; i--) {
            WeakReference<HttpTask> ref = calls.get(i);
            if (ref != null) {
                HttpTask call = ref.get();
                if (call != null) {
                    call.cancel();
                    calls.remove(ref);
                }
            }
        }
        callsByUrl.remove(url);
    }

    /**
     * Lets a caller clear a url from pendingUrls, so later debug-enabled requests to it are no
     * longer refused.
     */
    public static void finishRequest(String url) {

        if (sMethodTrampoline != null) {
            TrampolineResult __tr = sMethodTrampoline.invoke(9, 21821, null,
                    new Object[] { url },
                    void.class);
            if (__tr.intercepted && !__tr.callOriginal) {
                return;
            }
        }

        pendingUrls.remove(url);
    }
}
