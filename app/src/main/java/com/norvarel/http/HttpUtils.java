/*
 * Sends API requests and file downloads through a shared client and hands results back through
 * callback interfaces. A request registers the api number plus its tag in pendingKeys and may show
 * one static loading dialog. It then runs doRequest on a pool thread, which adds default pairs and
 * a token header, resolves the URL from HttpApiRegistry, and either sends the pairs as they are or
 * folds them into one encrypted qdata pair. ResponseHandler parses the reply, clears the pending
 * key, dismisses the dialog and calls the RequestCallback, on the main thread when forcePublic is
 * set. Downloads are tracked by URL in downloadingUrls: download writes a whole file through
 * FileDownloadHandler, while resumeDownload sends a Range header from a partial file and uses
 * DownloadHandler, which can fall back to download. Most methods first offer the call to
 * sMethodTrampoline and return its result when it reports handled without throwing.
 */
package com.norvarel.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosecure.InnoSecureUtils;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.PreparedRequest;
import com.norvarel.framework.http.napi.handler.FileHandler;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.framework.http.old.HttpApiRegistry;
import com.norvarel.framework.http.support.BreakPointFile;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.dialog.LoadingDialog;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.PopupManager;
import com.norvarel.qukan.utils.tuple.Quartet;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpUtils {
    /**
     * The single loading dialog for all requests. showLoading dismisses any earlier one before
     * replacing it and dismissLoading clears it, so at most one dialog is referenced at a time.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Guards init so ConfigFacade.prepare succeeds at most once; getClient reads it and calls init
     * lazily.
     */
    private static final AtomicBoolean initialized;
    /**
     * Counts failed requests across every ResponseHandler. Each onFailed increments it and passes
     * the new total to ConfigFacade.onFailed; nothing in this class resets it.
     */
    private static int errorCount;
    /**
     * Keys of requests in flight, each being the api number concatenated with the tag, e.g. api 12
     * with tag "home" gives "12home". requestWithTag adds the key; ResponseHandler removes it on
     * success, failure or cancel, and cancel removes it too. The list is wrapped as synchronized
     * because pool threads and callbacks touch it.
     */
    private static final List<String> pendingKeys;
    /**
     * URLs with a download running. download and resumeDownload refuse a URL already listed, and
     * the handlers remove it when the transfer ends, except that a paused resumable download keeps
     * its URL listed.
     */
    private static final List<String> downloadingUrls;

    /**
     * Latest task per key: doRequest stores it under the Context, resumeDownload under the URL,
     * and cancel looks it up by the same object. Weak keys and weak values keep neither the key
     * nor the task alive, and a second put for the same key replaces the earlier task. Every
     * access locks on the map, since WeakHashMap is not synchronized.
     */
    private static WeakHashMap<Object, WeakReference<HttpTask>> requestHandles;

    /**
     * 热修复方法分发器，不为空时优先交由它处理调用
     */
    public static MethodTrampoline sMethodTrampoline;

    static {
        // Each method brackets its work with MethodBeat.i and MethodBeat.o using the same number,
        // and every early return calls o before leaving, so the two calls stay paired.
        MethodBeat.i(7704);
        initialized = new AtomicBoolean(false);
        pendingKeys = Collections.synchronizedList(new ArrayList<String>());
        downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
        requestHandles = new WeakHashMap<>();
        MethodBeat.o(7704);
    }

    /**
     * 初始化网络请求的各种配置
     */
    public static synchronized void init() {
        MethodBeat.i(7676);
        // Dispatch pattern repeated in most methods: when sMethodTrampoline is set and its result
        // is handled and did not throw, that result replaces the body below; otherwise the normal
        // path runs.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(41, 7060, null, new Object[0], void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7676);
                return;
            }
        }
        // The method is synchronized, so two threads cannot both pass this check before the flag
        // is set, and prepare is not repeated.
        if (initialized.get()) {
            MethodBeat.o(7676);
            return;
        }
        // prepare runs before the flag is set, so if it throws, the flag stays false and a later
        // call tries again.
        ConfigFacade.prepare();

        initialized.set(true);
        MethodBeat.o(7676);
    }

    /**
     * 获取网络请求对象
     */
    private static PreparedRequest getClient() {
        MethodBeat.i(7677);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7061, null, new Object[0],
                PreparedRequest.class);
            if (result.handled && !result.threw) {
                PreparedRequest value = (PreparedRequest) result.value;
                MethodBeat.o(7677);
                return value;
            }
        }
        // Initializes on first use, so callers need not call init before request or download.
        if (!initialized.get()) {
            init();
        }
        PreparedRequest client = ServiceLocator.createHttpApi();
        MethodBeat.o(7677);
        return client;
    }

    /**
     * http请求
     *
     * @param context  上下文
     * @param request  请求参数
     * @param callback 回调
     * @return 发送请求
     */
    public static boolean request(Context context, int api, List<NameValuePair> request, RequestCallback callback,
                                  boolean isDialog) {
        MethodBeat.i(7678);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7062, null,
                new Object[]{context, api, request, callback, isDialog}, boolean.class);
            if (result.handled && !result.threw) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7678);
                return value;
            }
        }
        // Forwards with fixed values: no headers, raw listener, config or URL suffix; dialog flag
        // false; forcePublic true, so the callback runs on the main thread; duplicate suppression
        // on; no forced signing.
        boolean sent = request(context, api, null, request, callback, null, false, true, null, null, true, false);
        MethodBeat.o(7678);
        return sent;
    }

    /**
     * 请求api
     */
    public static boolean request(Context context, int api, List<NameValuePair> request, RequestCallback callback) {
        MethodBeat.i(7679);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7063, null,
                new Object[]{context, api, request, callback}, boolean.class);
            if (result.handled && !result.threw) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7679);
                return value;
            }
        }
        // Shorthand that passes isDialog false.
        boolean sent = request(context, api, request, callback, false);
        MethodBeat.o(7679);
        return sent;
    }

    /**
     * 请求API
     */
    public static boolean request(Context context, int api, Map<String, String> params, List<NameValuePair> request,
                                  RequestCallback callback, RawResponseListener rawResponse, boolean isDialog,
                                  boolean forcePublic, Configure config, String urlSuffix,
                                  boolean allowDuplicateRequest, boolean forceSign) {
        MethodBeat.i(7680);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7064, null,
                new Object[]{context, api, params, request, callback, rawResponse, isDialog, forcePublic, config,
                    urlSuffix, allowDuplicateRequest, forceSign
                }, boolean.class);
            if (result.handled && !result.threw) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7680);
                return value;
            }
        }
        // An empty tag, so the pending key is the api number alone, e.g. "12".
        boolean sent = requestWithTag(context, api, params, request, callback, rawResponse, isDialog, forcePublic,
            config,
            urlSuffix,
            allowDuplicateRequest, forceSign, "");
        MethodBeat.o(7680);
        return sent;
    }

    /**
     * 带Tag请求
     *
     * @param context             上下文
     * @param api                 api
     * @param params              请求头
     * @param request             请求参数
     * @param callback            回调
     * @param rawResponse         原始响应监听
     * @param isDialog            是否dialog
     * @param forcePublic         是否在主线程回调
     * @param config              其他配置
     * @param urlSuffix           url后缀
     * @param allowDuplicate      为true时同一请求进行中则不再发送
     * @param forceSign           是否强制加密参数
     * @param tag                 标签
     * @return 是否已发送
     */
    public static boolean requestWithTag(final Context context, final int api, final Map<String, String> params,
                                         List<NameValuePair> request,
                                         final RequestCallback callback, final RawResponseListener rawResponse,
                                         final boolean isDialog,
                                         final boolean forcePublic, final Configure config, final String urlSuffix,
                                         final boolean allowDuplicate, final boolean forceSign, final String tag) {
        MethodBeat.i(7681);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7065, null, new Object[]{
                    context, api, params, request, callback, rawResponse, isDialog, forcePublic, config, urlSuffix,
                    allowDuplicate, forceSign, tag}, boolean.class);
            if (result.handled && !result.threw) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7681);
                return value;
            }
        }
        // When allowDuplicate is true and api plus tag is already pending, the call logs and
        // returns false without sending. With allowDuplicate false, the pending check has no
        // effect and a second identical request goes out.
        if (isRequesting(api, tag) && allowDuplicate) {
            Log.w("HttpUtils", "请求中...");
            MethodBeat.o(7681);
            return false;
        }
        // The dialog is requested on the calling thread before the work is queued, so it appears
        // while the pool thread is still waiting or sending.
        if (isDialog) {
            showLoadingSafely(context);
        }
        // Registered before queuing, so a second call made before the pool thread runs already
        // sees this request as pending.
        pendingKeys.add(api + tag);
        // A null list becomes a fresh one because addCommonParams and the encoded path append to
        // it. A caller's list is used as is and receives those additions.
        final List<NameValuePair> pairList = request == null ? new ArrayList<NameValuePair>() : request;

        // Network work runs on a pool thread. The method returns true once the work is queued, not
        // once it is sent or answered.
        ThreadPool.getInstance().execute(new Runnable() {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodBeat.i(7705);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 7090, this, new Object[0], void.class);
                    if (result.handled && !result.threw) {
                        MethodBeat.o(7705);
                        return;
                    }
                }
                // pairList is passed rather than request, so the code below never sees a null
                // list.
                doRequest(context, api, params, pairList, callback, forcePublic, rawResponse, config, urlSuffix,
                    forceSign, tag);
                MethodBeat.o(7705);
            }
        });
        MethodBeat.o(7681);
        return true;
    }

    /**
     * 请求前的预处理
     */
    private static void doRequest(Context context, int api, Map<String, String> params, List<NameValuePair> request,
                                  final RequestCallback callback, boolean forcePublic,
                                  final RawResponseListener rawResponse, Configure config, String urlSuffix,
                                  boolean forceSign,
                                  String tag) {
        MethodBeat.i(7682);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7066, null, new Object[]{
                    context, api, params, request, callback, forcePublic, rawResponse, config, urlSuffix, forceSign,
                    tag}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7682);
                return;
            }
        }
        // Defaults go in before the branch below, so in the encoded path they are encrypted with
        // everything else inside qdata.
        addCommonParams(context, request);
        // Adds the X-Tk header; a null params map becomes a new map here.
        Map<String, String> tempParam = addTokenHeader(params);

        // With no registered spec for the api, nothing is sent and nothing is stored in
        // requestHandles.
        ApiRequestSpec parser = HttpApiRegistry.getApiHandler(api);
        if (parser == null) {
            MethodBeat.o(7682);
            return;
        }
        // The wrapped spec supplies the URL here and later parses the response body inside
        // ResponseHandler.
        parser = new DelegatingResponseParser(parser);
        String url = parser.getUrl();
        // The suffix is appended verbatim, e.g. a URL ending "/feed" with suffix "/2" becomes
        // ".../feed/2".
        if (!TextUtils.isEmpty(urlSuffix)) {
            url += urlSuffix;
        }
        HttpTask httpTask;

        // Requests take the encoded path when ConfigFacade.isNewEncode(api) is true or the caller
        // sets forceSign. Otherwise the pairs go out as plain query parameters with the caller's
        // config, which may be null.
        if ((!ConfigFacade.isNewEncode(api))
            && (!forceSign)) {
            // Plain path: headers and pairs go out together, and one ResponseHandler carries the
            // api, spec, callbacks, context, forcePublic flag and tag.
            httpTask = getClient().request(Method.Get, url, tempParam, request, config,
                new ResponseHandler(api, parser, callback, rawResponse, context, forcePublic, tag));
        } else {
            // In the encoded path, the basic params and then decrypt_rand are appended after the
            // common defaults, so all of them land in the JSON that is encrypted next. If a name
            // repeats, the later pair's value wins in encryptParams.
            request.addAll(IoUtils2.getBasicParams());
            request.addAll(buildSignParams());

            // The whole list becomes one Base64 string, and only qdata and inno_app_id are sent as
            // parameters. If encryption fails, encryptParams returns an empty string and the
            // request is still sent with it.
            String qData = encryptParams(request);
            httpTask = getClient().request(Method.Get,
                url,
                tempParam,
                NameValueUtils.getInstance().add("qdata", qData)
                    .add("inno_app_id", ConfigFacade.getAppVersion())
                    .getPairs(),
                config == null ? new Configure.NewEncodeConfigure() : config,
                new ResponseHandler(api, parser, callback, rawResponse, context, forcePublic, tag));
        }
        // Stored under the Context, so cancel(context) can stop the latest task started for it; a
        // later request from the same Context replaces the entry.
        synchronized (requestHandles) {
            requestHandles.put(context, new WeakReference<>(httpTask));
        }
        MethodBeat.o(7682);
    }

    /**
     * 解析签名参数
     */
    private static List<NameValuePair> buildSignParams() {
        MethodBeat.i(7683);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7067, null, new Object[0], List.class);
            if (result.handled && !result.threw) {
                List<NameValuePair> value = (List<NameValuePair>) result.value;
                MethodBeat.o(7683);
                return value;
            }
        }
        NameValueUtils nameValueUtils = NameValueUtils.getInstance();
        StringBuilder decryptRand = new StringBuilder();
        // decrypt_rand is the locale time (or now) followed by the channel and then a random
        // number from 0 to 999, zero-padded to three digits. For example, rand 7 appends "007" and
        // rand 431 appends "431".
        decryptRand
            .append(LocaleTimeManager.getInstance().getLocaleTimeOrNow())
            .append(ConfigFacade.getChannel());

        int rand;
        // Both branches give a value from 0 to 999; the SDK level decides only which random source
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rand = ThreadLocalRandom.current().nextInt(1000);
        } else {
            Random random = new Random();
            rand = random.nextInt(1000);
        }
        decryptRand.append(new DecimalFormat("000").format(rand));

        // The returned list carries the decrypt_rand pair that doRequest appends to the request.
        nameValueUtils.add("decrypt_rand", decryptRand.toString());
        List<NameValuePair> pairs = nameValueUtils.getPairs();
        MethodBeat.o(7683);
        return pairs;
    }

    /**
     * 添加公共参数
     */
    private static void addCommonParams(Context context, List<NameValuePair> pairList) {
        MethodBeat.i(7684);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7068, null, new Object[]{context, pairList},
                void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7684);
                return;
            }
        }
        // Each default is appended only when contains finds no pair equal to one built from that
        // name with an empty value, so what counts as already present follows
        // NameValuePair.equals. Appended pairs go at the end of the list.
        if (!pairList.contains(new NameValuePair("tk", ""))) {
            pairList.add(new NameValuePair("tk", loadTk()));
        }
        if (!pairList.contains(new NameValuePair("tuid", ""))) {
            pairList.add(new NameValuePair("tuid", loadTuid()));
        }
        if (!pairList.contains(new NameValuePair("env", ""))) {
            // env is always the fixed text "prod" unless the caller supplied it.
            pairList.add(new NameValuePair("env", "prod"));
        }
        if (!pairList.contains(new NameValuePair("device_code", ""))) {
            pairList.add(new NameValuePair("device_code", DeviceUtils.getDeviceId(context)));
        }
        // version_name takes the value of ConfigFacade.getUid() and is added only when that value
        // is non-empty.
        if (!TextUtils.isEmpty(ConfigFacade.getUid())) {
            if (!pairList.contains(new NameValuePair("version_name", ""))) {
                pairList.add(new NameValuePair("version_name", ConfigFacade.getUid()));
            }
        }
        // Skipped when getVersionCode returns -1; otherwise the integer is sent as decimal text,
        // e.g. 30512 becomes "30512".
        if (ConfigFacade.getVersionCode() != -1) {
            if (!pairList.contains(new NameValuePair("version_code", ""))) {
                pairList.add(
                    new NameValuePair("version_code", Integer.toString(ConfigFacade.getVersionCode())));
            }
        }
        // app_id takes the value of ConfigFacade.getDeviceId() and is added only when that value
        // is non-empty.
        if (!TextUtils.isEmpty(ConfigFacade.getDeviceId())) {
            if (!pairList.contains(new NameValuePair("app_id", ""))) {
                pairList.add(new NameValuePair("app_id", ConfigFacade.getDeviceId()));
            }
        }
        MethodBeat.o(7684);
    }

    /**
     * 加载tk
     */
    private static String loadTk() {
        MethodBeat.i(7685);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7069, null, new Object[0], String.class);
            if (result.handled && !result.threw) {
                String value = (String) result.value;
                MethodBeat.o(7685);
                return value;
            }
        }
        // The same loaded value feeds the tk pair in addCommonParams and the X-Tk header in
        // addTokenHeader.
        String tk = InnoMain.loadInfo(ConfigFacade.getApplication());
        MethodBeat.o(7685);
        return tk;
    }

    /**
     * 加载tuid
     */
    private static String loadTuid() {
        MethodBeat.i(7686);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7070, null, new Object[0], String.class);
            if (result.handled && !result.threw) {
                String value = (String) result.value;
                MethodBeat.o(7686);
                return value;
            }
        }
        // Source of the tuid pair added by addCommonParams.
        String tuid = InnoMain.loadTuid(ConfigFacade.getApplication());
        MethodBeat.o(7686);
        return tuid;
    }

    /**
     * Serializes the pairs into one JSON object, passes its text with the process name to
     * InnoSecureUtils.secureSo, and Base64-encodes the returned bytes.
     */
    public static String encryptParams(List<NameValuePair> request) {
        MethodBeat.i(7687);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7071, null, new Object[]{request}, String.class);
            if (result.handled && !result.threw) {
                String value = (String) result.value;
                MethodBeat.o(7687);
                return value;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put overwrites, so for a repeated name the last pair wins, e.g. two "tk"
            // pairs leave the second value. An exception ends the loop, and the pairs added so far
            // are still encrypted.
            for (NameValuePair nameValuePair : request) {
                jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        byte[] jArray = InnoSecureUtils.secureSo(ConfigFacade.getApplication(), param, ConfigFacade.getProcessName());
        // A null result is logged and yields an empty string; doRequest still sends it as qdata.
        if (jArray == null) {
            Log.w("HttpUtils", "inno secure failed");
            MethodBeat.o(7687);
            return "";
        }
        // NO_WRAP keeps the output on one line, so it fits in a single parameter value.
        String encoded = Base64.encodeToString(jArray, Base64.NO_WRAP);
        MethodBeat.o(7687);
        return encoded;
    }

    private static boolean isRequesting(int api, String tag) {
        MethodBeat.i(7688);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7073, null, new Object[]{api, tag},
                boolean.class);
            if (result.handled && !result.threw) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7688);
                return value;
            }
        }
        // Uses the same api-plus-tag key that requestWithTag adds and ResponseHandler removes.
        boolean contains = pendingKeys.contains(api + tag);
        MethodBeat.o(7688);
        return contains;
    }

    public static void download(final String url, final String path, Map<String, String> params,
                                DownloadCallback callback1, ProgressListener progressListener) {
        MethodBeat.i(7689);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7077, null,
                new Object[]{url, path, params, callback1, progressListener}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7689);
                return;
            }
        }
        // A URL already downloading is refused with a log line only; no callback fires for the
        // refused call.
        if (downloadingUrls.contains(url)) {
            Log.w("HttpUtils", "下载中...");
            MethodBeat.o(7689);
            return;
        }
        // Marked before the request starts, so another call for this URL during the transfer is
        // refused. FileDownloadHandler removes the URL on success, failure or cancel.
        downloadingUrls.add(url);

        final File file = new File(path);
        // Headers get X-Tk, and no pairs are sent for a download.
        Map<String, String> tempParam = addTokenHeader(params);
        // The config reports needSign false and basicParams null for this download. The task is
        // not stored in requestHandles.
        getClient().request(Method.Get, url, tempParam, null, new Configure.CommonConfigure() {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public boolean needSign() {
                MethodBeat.i(7706);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 7097, this, new Object[0], boolean.class);
                    if (result.handled && !result.threw) {
                        boolean value = (Boolean) result.value;
                        MethodBeat.o(7706);
                        return value;
                    }
                }
                MethodBeat.o(7706);
                return false;
            }

            @Override
            public List<NameValuePair> basicParams() {
                MethodBeat.i(7707);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 7098, this, new Object[0], List.class);
                    if (result.handled && !result.threw) {
                        List<NameValuePair> value = (List<NameValuePair>) result.value;
                        MethodBeat.o(7707);
                        return value;
                    }
                }
                MethodBeat.o(7707);
                return null;
            }
        }, new FileDownloadHandler(file, url, callback1, progressListener));
        MethodBeat.o(7689);
    }

    public static void resumeDownload(final String url, Map<String, String> params, DownloadCallback callback1,
                                      ProgressListener progressListener, File file) {
        MethodBeat.i(7690);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7079, null,
                new Object[]{url, params, callback1, progressListener, file}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7690);
                return;
            }
        }
        // The URL is checked here but added only after the resume point is measured.
        if (downloadingUrls.contains(url)) {
            Log.w("HttpUtils", "下载中...");
            MethodBeat.o(7690);
            return;
        }
        long point = 0;
        // The partial data lives beside the target in a file named with the MD5 of the URL, and
        // its length is where the transfer resumes. For example, 1500 bytes gives "bytes=1500-",
        // and no such file gives "bytes=0-".
        File tempFile = new File(file.getParent(), Md5Util.md5(url));
        if (tempFile.exists()) {
            point = tempFile.length();
        }
        Log.w("HttpUtils", "point == " + point);
        downloadingUrls.add(url);
        // This map, with the RANGE entry added next, is also handed to DownloadHandler, which
        // passes it to download if it falls back.
        final Map<String, String> tempParam = addTokenHeader(params);
        tempParam.put("RANGE", "bytes=" + point + "-");

        HttpTask httpTask =
            getClient().request(Method.Get, url, tempParam,
                null, new Configure.CommonConfigure() {

                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public boolean needSign() {
                        MethodBeat.i(7708);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7099, this, new Object[0],
                                boolean.class);
                            if (result.handled && !result.threw) {
                                boolean value = (Boolean) result.value;
                                MethodBeat.o(7708);
                                return value;
                            }
                        }
                        MethodBeat.o(7708);
                        return false;
                    }

                    @Override
                    public List<NameValuePair> basicParams() {
                        MethodBeat.i(7709);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7100, this, new Object[0],
                                List.class);
                            if (result.handled && !result.threw) {
                                List<NameValuePair> value = (List<NameValuePair>) result.value;
                                MethodBeat.o(7709);
                                return value;
                            }
                        }
                        MethodBeat.o(7709);
                        return null;
                    }
                },
                new DownloadHandler(url, tempParam, callback1, progressListener, file, point));
        synchronized (requestHandles) {
            // Stored under the URL, so cancel(url) can stop this task and also clear the URL from
            // downloadingUrls.
            requestHandles.put(url, new WeakReference<HttpTask>(httpTask));
        }
        MethodBeat.o(7690);
    }

    /**
     * 发送取消的请求
     *
     * @param api 请求标识
     */
    public static void cancel(Object api) {
        MethodBeat.i(7691);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7081, null, new Object[]{api}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7691);
                return;
            }
        }
        // The empty tag matches the default tag that request uses when calling requestWithTag.
        cancel(api, "");
        MethodBeat.o(7691);
    }

    public static void cancel(final Object api, String tag) {
        MethodBeat.i(7692);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7082, null, new Object[]{api, tag}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7692);
                return;
            }
        }
        // Cancels OkHttp calls tagged with the object's class name and with its toString. For
        // Integer 12, the tags are "java.lang.Integer" and "12".
        OkHttpUtils.getInstance().cancelTag(api.getClass().getName());
        OkHttpUtils.getInstance().cancelTag(api.toString());
        WeakReference<HttpTask> weakReference;
        // The lookup runs under the lock, and the task is cancelled outside it.
        synchronized (requestHandles) {
            weakReference = requestHandles.get(api);
        }
        HttpTask httpTask;
        // If the task was already collected or never stored, only the tag cancels and the
        // bookkeeping below apply.
        if (weakReference != null && (httpTask = weakReference.get()) != null) {
            httpTask.cancel();
        }
        // An Integer api clears its api-plus-tag pending key, so a new request for it is accepted.
        // A String is treated as a download URL and removed from downloadingUrls.
        if (api instanceof Integer) {
            if (pendingKeys != null && pendingKeys.contains(api + tag)) {
                pendingKeys.remove(api + tag);
            }
        } else if (api instanceof String) {
            if (downloadingUrls != null && downloadingUrls.contains(api)) {
                downloadingUrls.remove(api);
            }
        }
        MethodBeat.o(7692);
    }

    private static void showLoadingSafely(final Context context) {
        MethodBeat.i(7693);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7083, null, new Object[]{context}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7693);
                return;
            }
        }
        // When ConfigFacade reports the app in the background, no dialog is shown and the static
        // reference is dropped without dismissing anything.
        if (ConfigFacade.isBackground(context)) {
            loadingDialog = null;
            MethodBeat.o(7693);
            return;
        }
        // Android UI must be touched on the main thread, so the call runs directly there and is
        // posted from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoading(context);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {

                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodBeat.i(7710);
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 7101, this, new Object[0], void.class);
                        if (result.handled && !result.threw) {
                            MethodBeat.o(7710);
                            return;
                        }
                    }
                    showLoading(context);
                    MethodBeat.o(7710);
                }
            });
        }
        MethodBeat.o(7693);
    }

    private static void showLoading(Context context) {
        MethodBeat.i(7694);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7084, null, new Object[]{context}, void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7694);
                return;
            }
        }
        // The previous dialog is dismissed first, so only one dialog is ever referenced.
        dismissLoading();
        loadingDialog = new LoadingDialog(context);
        // The context is cast to Activity, so callers that pass isDialog true must supply an
        // Activity or the cast throws; PopupManager.tryShow then handles the display.
        PopupManager.tryShow(((Activity) context), loadingDialog);
        MethodBeat.o(7694);
    }

    private static void dismissLoadingSafely() {
        MethodBeat.i(7695);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7086, null, new Object[0], void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7695);
                return;
            }
        }
        // Same main-thread rule as showLoadingSafely.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissLoading();
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {

                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodBeat.i(7711);
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 7102, this, new Object[0], void.class);
                        if (result.handled && !result.threw) {
                            MethodBeat.o(7711);
                            return;
                        }
                    }
                    dismissLoading();
                    MethodBeat.o(7711);
                }
            });
        }
        MethodBeat.o(7695);
    }

    private static void dismissLoading() {
        MethodBeat.i(7696);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7087, null, new Object[0], void.class);
            if (result.handled && !result.threw) {
                MethodBeat.o(7696);
                return;
            }
        }
        // The null check makes repeated calls harmless; ResponseHandler calls dismiss after
        // success, and after failure or cancel while its context is still reachable.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        MethodBeat.o(7696);
    }

    @NonNull
    private static String getErrorMessage(Context context, Throwable e) {
        MethodBeat.i(7697);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 7088, null, new Object[]{context, e},
                String.class);
            if (result.handled && !result.threw) {
                String value = (String) result.value;
                MethodBeat.o(7697);
                return value;
            }
        }
        // Lack of a connection takes precedence, giving the network message whatever the exception
        // is.
        if (!NetworkUtil.isNetworkConnected(context)) {
            MethodBeat.o(7697);
            return "当前网络不给力，请检查网络";
        }
        // Compares exact classes, so subclasses fall through to the default. A timeout gives the
        // network message, and an unknown host or any other error gives the server-busy message.
        if (SocketTimeoutException.class.equals(e.getClass())) {
            MethodBeat.o(7697);
            return "当前网络不给力，请检查网络";
        } else if (UnknownHostException.class.equals(e.getClass())) {
            MethodBeat.o(7697);
            return "服务器太忙，请稍后重试";
        }
        MethodBeat.o(7697);
        return "服务器太忙，请稍后重试";
    }

    /**
     * isJsonObjectResult is true exactly when parsed data is non-null. code is the body's "code"
     * field when present, otherwise the HTTP status, or -1 or -10086 after a failure.
     */
    public interface RequestCallback {
        /**
         * 请求回调.
         * 注意:有可能code小于0，data为null.
         *
         * @param isJsonObjectResult 是否解析出数据
         * @param code               响应码
         * @param api                api
         * @param message            响应内容
         * @param jsonObject         解析结果
         */
        void onResponse(boolean isJsonObjectResult, int code, int api, String message, Object jsonObject);
    }

    /**
     * 断点续传下载处理
     */
    private static class DownloadHandler extends BreakPointFile implements HttpRequestHandler {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * Set when a cancel arrives, so finish reports code -100 and keeps the URL registered.
         */
        private boolean paused = false;
        /**
         * Cleared when onError falls back to a plain download; finish then deletes this handler's
         * file and skips the callback.
         */
        private boolean isBreak = true;
        /**
         * Full path of the target, reused as the destination if the download falls back.
         */
        private String tempPath;
        private String url;
        private Map<String, String> params;
        private DownloadCallback callback;
        private ProgressListener progressListener;

        /**
         * Writes the response body through parseFile and returns the file, which reaches onSuccess
         * as the result.
         */
        @Override
        public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            MethodBeat.i(7723);
            File file = parseFile(request, response);
            MethodBeat.o(7723);
            return file;
        }

        /**
         * Passes the file and point straight to finish.
         */
        @Override
        public void onResponse(Object result, int point) {
            MethodBeat.i(7721);
            finish((File) result, point);
            MethodBeat.o(7721);
        }

        @Override
        public void onSuccess(@Nullable HttpRequest request, int code, Object result) {
            MethodBeat.i(7722);
            handleSuccess(request, code, (File) result);
            MethodBeat.o(7722);
        }

        public DownloadHandler(String url, Map<String, String> params, DownloadCallback callback,
                               ProgressListener progressListener,
                               File file, long point) {
            // BreakPointFile gets the URL, target directory, file name and resume offset.
            super(url, file.getParent(), file.getName(), point);
            MethodBeat.i(7712);
            tempPath = file.getParent() + File.separator + file.getName();
            this.url = url;
            this.params = params;
            this.callback = callback;
            this.progressListener = progressListener;
            MethodBeat.o(7712);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            MethodBeat.i(7713);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7103, this,
                    new Object[]{progress, total, id}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7713);
                    return;
                }
            }
            // Progress is forwarded unchanged, only when a listener was given.
            if (progressListener != null) {
                progressListener.onProgress(progress, total);
            }
            MethodBeat.o(7713);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            MethodBeat.i(7714);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7104, this,
                    new Object[]{call, e, id}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7714);
                    return;
                }
            }
            // A null call with a NullPointerException takes the branch that logs that resuming is
            // unsupported. The URL is removed first because download refuses URLs still listed,
            // and any exception from the plain download is printed and swallowed.
            if (call == null && e instanceof NullPointerException) {
                try {
                    isBreak = false;
                    downloadingUrls.remove(url);
                    download(url, tempPath, params, callback, progressListener);
                    Log.w("HttpUtils", "不支持断点，执行普通下载");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                MethodBeat.o(7714);
                return;
            }
            // onCancel arrives here with this message: the download is marked paused and returns
            // with no callback, and the URL stays registered.
            if (call == null && "下载中断".equals(e.getMessage())) {
                paused = true;
                MethodBeat.o(7714);
                return;
            }
            // Any other error unregisters the URL and reports false with code -1, no file, message
            // or error.
            Log.w("HttpUtils", "onError");
            downloadingUrls.remove(url);
            callback.onResult(false, -1, url, null, null, null);
            MethodBeat.o(7714);
        }

        public void finish(File file, int point) {
            MethodBeat.i(7715);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7105, this,
                    new Object[]{file, point}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7715);
                    return;
                }
            }
            // After a fallback, this handler's file is deleted and the delete result logged; the
            // plain download reports its own result instead.
            if (!isBreak) {
                Log.w("HttpUtils", "不支持断点，删除文件：" + file.delete());
                MethodBeat.o(7715);
                return;
            }
            Log.w("HttpUtils", "fileIsBreak : " + paused);
            // A paused download keeps its URL registered, so a later resumeDownload for it is
            // refused until cancel(url) removes it.
            if (!paused) {
                downloadingUrls.remove(url);
            }
            // Code 0 means finished and -100 means paused. The flag is then reset for any later
            // finish.
            callback.onResult(true, paused ? -100 : 0, url, file, null, null);
            paused = false;
            MethodBeat.o(7715);
        }

        public File parseFile(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            MethodBeat.i(7716);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7106, this,
                    new Object[]{request, response}, File.class);
                if (result.handled && !result.threw) {
                    File value = (File) result.value;
                    MethodBeat.o(7716);
                    return value;
                }
            }
            // BreakPointFile writes the body stream, using the content length and status code.
            File file = writeStream(response.body().byteStream(), response.contentLength(), response.code());
            MethodBeat.o(7716);
            return file;
        }

        public void handleSuccess(@Nullable HttpRequest request, int code, File result) {
            MethodBeat.i(7717);
            if (sMethodTrampoline != null) {
                TrampolineResult result1 = sMethodTrampoline.invoke(1, 7107, this,
                    new Object[]{request, code, result}, void.class);
                if (result1.handled && !result1.threw) {
                    MethodBeat.o(7717);
                    return;
                }
            }
            // A success always finishes with point 0.
            finish(result, 0);
            MethodBeat.o(7717);
        }

        @Override
        public void onFailed(@Nullable HttpRequest request, String errorMsg, Throwable error1) {
            MethodBeat.i(7718);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7108, this,
                    new Object[]{request, errorMsg, error1}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7718);
                    return;
                }
            }
            // With the error wrapped in a RuntimeException, onError's first branch cannot match,
            // so the plain-download fallback is not taken from here.
            onError(null, new RuntimeException(error1), 0);
            MethodBeat.o(7718);
        }

        @Override
        public void onCancel(@Nullable HttpRequest request) {
            MethodBeat.i(7719);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7109, this,
                    new Object[]{request}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7719);
                    return;
                }
            }
            // Carries the message that onError treats as a pause.
            onError(null, new RuntimeException("下载中断"), 0);
            MethodBeat.o(7719);
        }

        @Override
        public void onUploadProgress(@Nullable HttpRequest request, long uploadedBytes, long totalBytes) {
            MethodBeat.i(7720);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7110, this,
                    new Object[]{request, uploadedBytes, totalBytes}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7720);
                    return;
                }
            }
            // Upload progress has no use for a download and is ignored.
            MethodBeat.o(7720);
        }
    }

    /**
     * 普通下载处理
     */
    private static class FileDownloadHandler extends FileHandler {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * Recorded in dispatchFileResponse; it stays 0 until a response arrives, and onFailed
         * reports that 0 as -1.
         */
        private int mResponseCode;
        private String url;
        private DownloadCallback callback;
        private ProgressListener progressListener;

        @Override
        public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            MethodBeat.i(7741);
            File file = dispatchFileResponse(request, response);
            MethodBeat.o(7741);
            return file;
        }

        @Override
        public void onSuccess(@Nullable HttpRequest httpRequest, int responseCode, Object result) {
            MethodBeat.i(7740);
            onSuccess(httpRequest, responseCode, (File) result);
            MethodBeat.o(7740);
        }

        private FileDownloadHandler(File fileDir, String url, DownloadCallback callback,
                                    ProgressListener progressListener) {
            // The file's parent directory and name become the FileHandler target.
            super(fileDir.getParent(), fileDir.getName());
            MethodBeat.i(7734);
            this.url = url;
            this.callback = callback;
            this.progressListener = progressListener;
            MethodBeat.o(7734);
        }

        @Override
        public File dispatchFileResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            MethodBeat.i(7735);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7120, this,
                    new Object[]{request, response}, File.class);
                if (result.handled && !result.threw) {
                    File value = (File) result.value;
                    MethodBeat.o(7735);
                    return value;
                }
            }
            // The code is recorded before the superclass writes the file, so onFailed can still
            // report it if writing throws.
            this.mResponseCode = response.code();
            File file = super.dispatchFileResponse(request, response);
            MethodBeat.o(7735);
            return file;
        }

        @Override
        public void onSuccess(@Nullable HttpRequest request, int responseCode, File file) {
            MethodBeat.i(7736);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7121, this,
                    new Object[]{request, responseCode, file}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7736);
                    return;
                }
            }
            // The URL is removed before the callback, so the callback can start a new download of
            // the same URL.
            downloadingUrls.remove(url);
            if (callback != null) {
                callback.onResult(true, this.mResponseCode, url, file, null, null);
            }
            MethodBeat.o(7736);
        }

        @Override
        public void onFailed(@Nullable HttpRequest request, String errorMsg, Throwable error) {
            MethodBeat.i(7737);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7122, this,
                    new Object[]{request, errorMsg, error}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7737);
                    return;
                }
            }
            downloadingUrls.remove(url);

            // An exact SocketTimeoutException forces -10086. Otherwise the recorded status is
            // passed through, and a 0 becomes -1.
            if (SocketTimeoutException.class.equals(error.getClass())) {
                mResponseCode = -10086;
            }
            if (callback != null) {
                callback.onResult(false, (mResponseCode == 0 ? -1 : mResponseCode), url, null, errorMsg, error);
            }
            MethodBeat.o(7737);
        }

        @Override
        public void onCancel(@Nullable HttpRequest request) {
            MethodBeat.i(7738);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7123, this,
                    new Object[]{request}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7738);
                    return;
                }
            }
            // Cancel only unregisters the URL; no callback is made.
            downloadingUrls.remove(url);
            MethodBeat.o(7738);
        }

        @Override
        public void onDownloadProgress(@Nullable HttpRequest request, long downloadByteSize, long totalByteSize) {
            MethodBeat.i(7739);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7124, this,
                    new Object[]{request, downloadByteSize, totalByteSize}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7739);
                    return;
                }
            }
            if (progressListener != null) {
                // The progress value is a fraction, e.g. 512 of 2048 bytes gives 0.25. A total of
                // 0 makes the float division give NaN or Infinity rather than throw.
                progressListener.onProgress((float) downloadByteSize / totalByteSize, totalByteSize);
            }
            MethodBeat.o(7739);
        }
    }

    private static class ResponseHandler extends HttpRequestHandler.DefaultHttpRequestHandler {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * HTTP status recorded in parseResponse, used as the code when the body has no "code"
         * field.
         */
        private int mResponseCode;
        private int webApi;
        private ApiRequestSpec responseParser;
        private RequestCallback callback;
        private RawResponseListener logListener;
        /**
         * Weak, so a pending request does not keep an Activity alive; onFailed and onCancel stop
         * early once it is collected.
         */
        private WeakReference<Context> contextRef;
        /**
         * Holds the forcePublic flag; when true, the callback work is posted to the main thread.
         */
        private boolean view;
        private String tag;

        @Override
        public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            MethodBeat.i(7731);
            // Parsing runs on the response thread, and the Quartet it returns reaches onSuccess as
            // the result.
            Quartet<Integer, String, String, Object> parsed = parseResponse(request, response);
            MethodBeat.o(7731);
            return parsed;
        }

        @Override
        public void onSuccess(@Nullable HttpRequest httpRequest, int responseCode, Object result) {
            MethodBeat.i(7730);
            handleResult(httpRequest, responseCode, (Quartet<Integer, String, String, Object>) result);
            MethodBeat.o(7730);
        }

        private Context getContext() {
            MethodBeat.i(7724);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(2, 7113, this, new Object[0], Context.class);
                if (result.handled && !result.threw) {
                    Context value = (Context) result.value;
                    MethodBeat.o(7724);
                    return value;
                }
            }
            // Returns null when there is no reference or the context was collected; otherwise
            // returns the referenced context.
            if (contextRef == null) {
                MethodBeat.o(7724);
                return null;
            }
            Context context = contextRef.get();
            if (context == null) {
                MethodBeat.o(7724);
                return null;
            }
            if (Activity.class.isInstance(context) && ActivityValidator.isValid((Activity) context)) {
                MethodBeat.o(7724);
                return context;
            }
            MethodBeat.o(7724);
            return context;
        }

        public ResponseHandler(int api, ApiRequestSpec parser,
                               RequestCallback _callback,
                               RawResponseListener rawResponse, Context context, boolean view, String tag) {
            MethodBeat.i(7729);
            webApi = api;
            responseParser = parser;
            callback = _callback;
            logListener = rawResponse;
            contextRef = new WeakReference<>(context);
            this.view = view;
            this.tag = tag;
            MethodBeat.o(7729);
        }

        public Quartet<Integer, String, String, Object> parseResponse(@Nullable HttpRequest request,
                                                                      HttpResponse response) throws Throwable {
            MethodBeat.i(7725);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7114, this,
                    new Object[]{request, response}, Quartet.class);
                if (result.handled && !result.threw) {
                    Quartet<Integer, String, String, Object> value =
                        (Quartet<Integer, String, String, Object>) result.value;
                    MethodBeat.o(7725);
                    return value;
                }
            }

            // The HTTP status is the default code for this response.
            mResponseCode = response.code();
            String respStr = ResponseParser.parseToString(response);
            // The raw listener gets the body text before any rewrite, on the thread doing the
            // parsing.
            if (logListener != null) {
                logListener.onRawResponse(respStr);
            }

            String errMsg = "";
            int code = mResponseCode;
            Object data = null;
            try {
                JSONObject obj = new JSONObject(respStr);
                // A body "code" overrides the HTTP status, e.g. status 200 with {"code":3} yields
                // code 3.
                if (obj.has("code")) {
                    code = obj.getInt("code");
                    // For a SilentCallback with a non-zero code, the body text is rewritten with
                    // code -1000000 before getObj parses it, and that rewritten text is the
                    // message the callback gets. The returned code keeps the original value, e.g.
                    // 3.
                    if (code != 0 && SilentCallback.class.isInstance(callback)) {
                        obj.remove("code");
                        obj.put("code", -1000000);
                        respStr = obj.toString();
                    }
                }
                // The spec parses the text; its result becomes the data, and null data makes
                // isJsonObjectResult false.
                data = responseParser.getObj(respStr);
            } catch (Exception e) {
                if (!TextUtils.isEmpty(respStr)) {
                    e.printStackTrace();
                }
                errMsg = e.getMessage();
            }
            // Quartet order is code, body text, error message, parsed data.
            Quartet<Integer, String, String, Object> parsed = new Quartet<>(code, respStr, errMsg, data);
            MethodBeat.o(7725);
            return parsed;
        }

        public void handleResult(@Nullable HttpRequest request, int status,
                                 Quartet<Integer, String, String, Object> result) {
            MethodBeat.i(7726);
            if (sMethodTrampoline != null) {
                TrampolineResult result1 = sMethodTrampoline.invoke(1, 7115, this,
                    new Object[]{request, status, result}, void.class);
                if (result1.handled && !result1.threw) {
                    MethodBeat.o(7726);
                    return;
                }
            }
            // The pending key is removed before any callback, so the callback may send the same
            // api and tag again without being refused.
            pendingKeys.remove(webApi + tag);

            final int code = result.first;
            final String msg = result.second;
            final String errMsg = result.third;
            final Object data = result.fourth;
            // With forcePublic, the dialog dismissal and callback are posted to the main thread;
            // otherwise they run on the current thread.
            if (view) {
                ThreadHelper.runOnMainThread(new Runnable() {

                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        MethodBeat.i(7732);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7118, this, new Object[0],
                                void.class);
                            if (result.handled && !result.threw) {
                                MethodBeat.o(7732);
                                return;
                            }
                        }
                        dismissLoadingSafely();
                        if (callback != null) {
                            // msg is the body text, rewritten for a SilentCallback with a non-zero
                            // code.
                            callback.onResponse(data != null, code, webApi, msg, data);
                        }
                        MethodBeat.o(7732);
                    }
                });
            } else {
                dismissLoadingSafely();
                if (callback != null) {
                    callback.onResponse(data != null, code, webApi, msg, data);
                }
            }
            MethodBeat.o(7726);
        }

        @Override
        public void onFailed(@Nullable HttpRequest request, String errorMsg, final Throwable error) {
            MethodBeat.i(7727);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7116, this,
                    new Object[]{request, errorMsg, error}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7727);
                    return;
                }
            }
            // The key is cleared even when the context is gone, so the api can be requested again.
            pendingKeys.remove(webApi + tag);

            final Context context = getContext();
            // Once the context is collected, no dialog dismissal, toast or callback happens.
            if (context == null) {
                MethodBeat.o(7727);
                return;
            }
            if (request != null) {
                Log.w("HttpUtils", "response:" + request.url() + ":" + error.getMessage());
            }
            errorCount++;
            // ConfigFacade receives the running total of failures across all requests.
            ConfigFacade.onFailed(errorCount);

            // An exact SocketTimeoutException gives -10086 and anything else gives -1; the
            // callback then gets false with no message or data.
            final int code = SocketTimeoutException.class.equals(error.getClass()) ? -10086 : -1;
            if (view) {
                ThreadHelper.runOnMainThread(new Runnable() {

                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        MethodBeat.i(7733);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 7119, this, new Object[0],
                                void.class);
                            if (result.handled && !result.threw) {
                                MethodBeat.o(7733);
                                return;
                            }
                        }
                        dismissLoadingSafely();
                        // SilentCallback suppresses the error toast but still receives onResponse
                        // with code below zero and null data.
                        if (!(callback instanceof SilentCallback)) {
                            ConfigFacade.showToast(getErrorMessage(context, error));
                        }
                        if (callback != null) {
                            callback.onResponse(false, code, webApi, null, null);
                        }
                        MethodBeat.o(7733);
                    }
                });
            } else {
                dismissLoadingSafely();
                // Same rule as the posted branch: a SilentCallback gets no toast but still gets
                // onResponse.
                if (!(callback instanceof SilentCallback)) {
                    ConfigFacade.showToast(getErrorMessage(context, error));
                }
                if (callback != null) {
                    callback.onResponse(false, code, webApi, null, null);
                }
            }
            MethodBeat.o(7727);
        }

        @Override
        public void onCancel(@Nullable HttpRequest request) {
            MethodBeat.i(7728);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 7117, this,
                    new Object[]{request}, void.class);
                if (result.handled && !result.threw) {
                    MethodBeat.o(7728);
                    return;
                }
            }
            // Cleared before the context check, so a cancelled api can be requested again.
            pendingKeys.remove(webApi + tag);

            if (getContext() == null) {
                MethodBeat.o(7728);
                return;
            }
            // Cancel only dismisses the dialog; the RequestCallback is not called.
            dismissLoadingSafely();
            MethodBeat.o(7728);
        }
    }

    public static Map<String, String> addTokenHeader(Map<String, String> params) {
        MethodBeat.i(7698);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 7089, null, new Object[]{params}, Map.class);
            if (result.handled && !result.threw) {
                Map<String, String> value = (Map<String, String>) result.value;
                MethodBeat.o(7698);
                return value;
            }
        }
        // A null map becomes a new HashMap; otherwise the caller's map is modified and returned.
        if (params == null) {
            params = new HashMap<>();
        }
        // X-Tk is overwritten on every call with the freshly loaded tk.
        params.put("X-Tk", loadTk());
        MethodBeat.o(7698);
        return params;
    }

    /**
     * Codes seen here: 0 or -100 from a resumable finish, -1 from a resumable error, and the HTTP
     * status, -1 or -10086 from a plain download.
     */
    public interface DownloadCallback {
        /**
         * 下载回调
         *
         * @param isOK    是否成功
         * @param code    响应码
         * @param url     请求url
         * @param file    文件
         * @param message 消息
         * @param error   错误
         */
        void onResult(boolean isOK, int code, String url, File file, String message, Throwable error);
    }

    /**
     * Plain downloads pass downloaded bytes over total as the progress, while resumable downloads
     * forward whatever BreakPointFile reports.
     */
    public interface ProgressListener {
        /**
         * 进度改变
         *
         * @param progress 进度
         * @param total    总进度
         */
        void onProgress(float progress, long total);
    }

    /**
     * Called with the response body before any SilentCallback rewrite, on the parsing thread
     * rather than the main thread.
     */
    public interface RawResponseListener {
        /**
         * 响应改变
         *
         * @param response 响应
         */
        void onRawResponse(String response);
    }

    /**
     * Marker type: on failure no toast is shown, and a non-zero body code is rewritten to -1000000
     * in the message text.
     */
    public interface SilentCallback extends RequestCallback {
    }
}
