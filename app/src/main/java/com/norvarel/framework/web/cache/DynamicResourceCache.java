/*
 * Base for a cache of web resources that a WebView can serve from local files instead of the
 * network. Subclasses decide which requests to intercept and implement entries, disk persistence,
 * trimming and content lookup. The base supplies a per-instance URL hash, a clock, and an
 * asynchronous download that writes the body to a file and reports through a LoadCallback. Shared
 * path settings come from the CachePathManager singleton. When a static trampoline is installed
 * and takes the call, it replaces a method body.
 */
package com.norvarel.framework.web.cache;

import com.norvarel.framework.web.cache.model.TimestampedBase;

import android.webkit.WebResourceResponse;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.http.basic.HttpClientProvider;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.pool.LoadCallback;
import com.norvarel.framework.web.support.UrlKeyUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class DynamicResourceCache {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds the hash from the first successful computeUrlHash call and is reused for the
     * instance's lifetime.
     */
    private String urlHash;

    protected String domain = "resource-host.example";
    //通用配置
    protected CachePathManager config = CachePathManager.getInstance();
    protected String resourceName;
    protected String cacheKey;
    protected Uri uri;

    /**
     * While urlHash is empty it asks UrlKeyUtil. After that it returns the stored value whatever
     * url is passed, so one instance keys one URL. If UrlKeyUtil gives an empty result, the empty
     * check stays true and the hash is computed again on the next call.
     */
    protected String computeUrlHash(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 6058, this, new Object[]{url}, String.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (String) patchResult.value;
            }
        }
        if(TextUtils.isEmpty(urlHash)) {
            urlHash = UrlKeyUtil.getUrlKey(url);
        }
        return urlHash;
    }

    /**
     * Wall-clock milliseconds since the epoch; being protected, subclasses can override it to
     * supply another time base.
     */
    protected long getTimestamp() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 6059, this, new Object[0], long.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Long) patchResult.value;
            }
        }
        return System.currentTimeMillis();
    }





    /**
     * Sends a GET for url on the shared OkHttp client and returns at once. The callback later runs
     * on an OkHttp worker thread, not the caller's thread, and is told of the outcome through
     * onSuccess or onFailed.
     */
    public void download(final String url, final String path, final LoadCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6060, this, new Object[]{url, path, callback}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        OkHttpClient client = HttpClientProvider.getInstance().getOkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(url);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            public static MethodTrampoline sMethodTrampoline;

            // Delivered for any HTTP status, so success is checked here rather than assumed.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6061, this, new Object[]{call, response}, void.class);
                    if (patchResult.supported && !patchResult.callOriginal) {
                        return;
                    }
                }
                AppLog.log("dynamic download onResponse: " + response.isSuccessful());
                // A status outside 200 to 299 counts as a failure. The response is closed here
                // because its body is never read on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailed("dynamic download: server error.");
                    return;
                }
                // body.string() reads the whole body into memory as text and closes it. The text
                // is written to path before onSuccess receives it, so a callback that reads the
                // file finds it written.
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String string = body.string();
                        //缓存
                        FileUtil.writeStringToFile(string, path, false);
                        callback.onSuccess(string);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailed(e.getMessage());
                        return;
                    }
                } else {
                    // A successful status with no body is also reported as a failure.
                    callback.onFailed("dynamic download response error.");
                }
            }

            // OkHttp calls this for connection failures, timeouts and cancellation; onFailed gets
            // the exception message, which can be null.
            @Override
            public void onFailure(Call call, IOException e) {
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6062, this, new Object[]{call, e}, void.class);
                    if (patchResult.supported && !patchResult.callOriginal) {
                        return;
                    }
                }
                AppLog.log("dynamic download onFailure: " + e.getMessage());
                callback.onFailed(e.getMessage());
            }
        });
    }

    /** Whether this cache answers the request for uri (kept for getResponse). */
    public abstract boolean shouldIntercept(Uri uri);

    /** The cached response for the uri shouldIntercept accepted; null to load it normally. */
    public abstract WebResourceResponse getResponse();

    public abstract void loadFromDisk();

    /**
     * Entries are stored under a URL hash such as computeUrlHash returns.
     */
    public abstract void putEntry(String urlHash, TimestampedBase entry);

    public abstract void saveToDisk();

    /** Drops expired / surplus entries; true when something was removed. */
    public abstract boolean trimCache();

    /**
     * Looks entries up by url, while putEntry takes the already computed hash.
     */
    public abstract TimestampedBase getEntry(String url);

    /** The cached content of url if not older than expire, else null. */
    public abstract String fetchContent(String url, long expire);

    /**
     * Takes a LoadCallback like download, which it can use to report a result that is not ready at
     * return.
     */
    public abstract String fetchContentAsync(String url, long expire, LoadCallback callback);

    public abstract String getCachePath(String url);

    /**
     * Protected, so only this class and its subclasses ask whether the current request may be
     * cached.
     */
    protected abstract boolean isCacheableRequest();
}
